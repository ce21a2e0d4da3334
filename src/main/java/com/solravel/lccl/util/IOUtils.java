/*
 * Static helpers for moving bytes and text between streams, files and writers, reading whole
 * files, editing text files line by line, and deleting or creating directory trees. Most file
 * helpers funnel into the four-kilobyte byte copy loop. The line editors write their result to a
 * temporary file, which is then copied back over the original. The helpers keep no state, and the
 * only shared value is a decimal formatter. Streams passed in by a caller stay open, except in the
 * copy to a Writer, which closes its input.
 */
package com.solravel.lccl.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Base64;
import java.util.Locale;
import java.util.Scanner;

public class IOUtils {

	/**
	 * Callback that lets deleteForced skip a path: returning false leaves that path and everything
	 * under it in place.
	 */
	public interface IDeleteForcedFilter
	{
		public boolean shouldDelete(File file);
	}
	
	/**
	 * Reads chunks until read returns -1 and writes exactly the n bytes each read produced;
	 * neither stream is closed or flushed, so the caller owns both.
	 */
	public static void copy(final InputStream in, final OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
			out.write(buffer, 0, n);
	}

	public static void copy(File fin, OutputStream out) throws IOException {
		try (final FileInputStream fis = new FileInputStream(fin)) {
			copy(fis, out);
		}
	}

	/**
	 * The input is opened before the output, so a missing source throws before the target is
	 * created or truncated.
	 */
	public static void copy(File fin, File fout) throws IOException {
		try (final FileInputStream fis = new FileInputStream(fin)) {
			try (final FileOutputStream fos = new FileOutputStream(fout)) {
				copy(fis, fos);
			}
		}
	}
		
	/**
	 * Decodes bytes with the platform default charset; closing the reader on exit also closes in,
	 * while the writer is neither closed nor flushed.
	 */
	public static void copy(final InputStream in, final Writer writer) throws IOException {
		final char[] buf = new char[1024];
		try (final BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {

			for (int n = reader.read(buf); n >= 0; n = reader.read(buf))
				writer.write(buf, 0, n);
		}
	}

	public static void copy(final File fin, final Writer pw) throws IOException {
		try (final FileInputStream fis = new FileInputStream(fin)) {
			copy(fis, pw);
		}
	}

	public static byte[] readAsBytes(File firmWare) throws IOException
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final FileInputStream in = new FileInputStream(firmWare);
		try
		{
			copy(in, out);
		}finally {
			in.close();
		}
		return out.toByteArray();
	}

	public static String readAsString(File file) throws IOException {
		return readAsString(file, Charset.defaultCharset());
	}

	/**
	 * Reads the file and returns the contents as String.
	 * @param file File to be read
	 * @param encoding Encoding of the input stream
	 * @return the contents of the file
	 * @throws IOException
	 */
	public static String readAsString(File file, Charset encoding) throws IOException {
		try (final FileInputStream in = new FileInputStream(file)) {
			try (final ByteArrayOutputStream out = new ByteArrayOutputStream()) {
				copy(in, out);
				// Decoding runs once over all the bytes, so multi-byte characters are never split
				// between chunks; the charset is looked up by its name.
				return out.toString(encoding.name());
			}
		}
	}

	/**
	 * Comments out, with '#', every line starting with one of linesStartingwith
	 * 
	 * @param file
	 * @param linesStartingwith
	 * @throws IOException
	 */
	public static void commentInFile(File file, String... linesStartingwith) throws IOException {
		commentInFile("#", file, true, linesStartingwith);
	}

	/**
	 * Writes each line to a temporary file, with a prefix if it matches, then copies that file
	 * back over the original; null or empty patterns leave the file untouched. If startsWith is
	 * true a pattern must match the start of the line, otherwise any substring match counts.
	 * Example with "#" and pattern "auth": "authoritative;" becomes "#authoritative;", while
	 * "#auth" stays as it is. Line endings are always rewritten as a single newline.
	 */
	public static void commentInFile(String commentString, File file, boolean startsWith, String... linesStartingwith) throws IOException {
		if (linesStartingwith == null || linesStartingwith.length <= 0)
			return;
		File temp = File.createTempFile("commentInFile", "replaced");
		try {
			try (final BufferedWriter writer = new BufferedWriter(new FileWriter(temp))) {
				try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
					String line = null;
					while ((line = reader.readLine()) != null) {
						for (String start : linesStartingwith) {
							// Once a line is prefixed it starts with commentString, so later
							// patterns in this loop cannot prefix it a second time.
							if ((startsWith ? line.startsWith(start) : line.contains(start)) && !line.startsWith(commentString)) {
								line = commentString + line;
							}
						}
						writer.write(line);
						writer.write('\n');
					}
				}
			}
			// copy(File, File) truncates the original before writing, so the rewrite replaces it
			// fully; the temporary file is removed in finally even when reading or writing fails.
			copy(temp, file);
		} finally {
			temp.delete();
		}
	}

	/**
	 * Uses the same temp-file rewrite as commentInFile, but drops matching lines instead of
	 * prefixing them; lines already starting with commentString are always kept.
	 */
	public static void removeFromFile(String commentString, File file, boolean startsWith, String... linesStartingwith) throws IOException {
    		if(linesStartingwith==null || linesStartingwith.length <=0) return;
        File temp = File.createTempFile("commentInFile", "replaced");
        try {
            try (final BufferedWriter writer = new BufferedWriter(new FileWriter(temp))) {
                try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String line = null;
                    while ((line=reader.readLine())!=null) {
                        for(String start:linesStartingwith) {
                            // line becomes null after the first match, and the remaining patterns
                            // are skipped.
                            if((startsWith?line.startsWith(start):line.contains(start)) && !line.startsWith(commentString)) {
                                line = null;
                                break;
                            }
                        }
                        if(line!=null) {
                            writer.write(line);
                            writer.write('\n');
                        }
                    }
                }
            }
            copy(temp, file);
        }finally {
            temp.delete();
        }
    }

	/**
	 * createNewFile only creates the file if it is absent; the writer opens in append mode, and
	 * println adds the platform line separator after the string.
	 */
	public static void appendToFile(String string, File file) throws IOException {
		file.createNewFile();
		try (final FileWriter o = new FileWriter(file, true)) {
			try (final PrintWriter out = new PrintWriter(new BufferedWriter(o))) {
				out.println(string);
				out.flush();
			}
		}
	}

	public static void appendToFile(String string, String file) throws IOException {
		appendToFile(string, new File(file));
	}

	public static void main(String[] args) throws IOException {
		commentInFile(new File("dhcpd.conf"), "authoritative");
	}

	/**
	 * Removes children depth first because File.delete only removes empty directories; failed
	 * deletions are ignored.
	 */
	public static void delete(File temp) {
		if (temp.isDirectory()) {
			File children[] = temp.listFiles();
			for (File child : children) {
				delete(child);
			}
		}
		temp.delete();
	}

	/**
	 * The filter is consulted only for the top path, and children are removed with delete, not
	 * with this method. If File.delete still fails, the absolute path is passed to Platform.exec
	 * as an rm -fr command.
	 */
	public static void deleteForced(File temp, IDeleteForcedFilter filter) {
		if(filter !=null && !filter.shouldDelete(temp))
			return;
		if (temp.isDirectory()) {
			File children[] = temp.listFiles();
			for (File child : children) {
				delete(child);
			}
		}
		if(!temp.delete())
		{
			Platform.exec("rm -fr "+temp.getAbsolutePath());
		}
	}

	/**
	 * A null file does nothing. The old file is deleted first and then rewritten from in, which is
	 * left open for the caller.
	 */
	public static void replaceFile(InputStream in, File file) throws FileNotFoundException, IOException {
		if(file!=null)
		{
			file.delete();
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				copy(in, out);
			}finally
			{
				out.close();
			}
		}
		
	}

	/**
	 * Shared formatter with at most two fraction digits and a point separator in any locale:
	 * 3.14159 gives "3.14" and 2.0 gives "2".
	 */
	public static final DecimalFormat DECIMALFORMAT = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));

	/**
	 * Returns the zero-based index of the first line containing str, for example 2 when the match
	 * is on the third line; null means no match or a missing file.
	 */
	public static Integer containsInFile(File file, String str) {
		try {
			final Scanner scanner = new Scanner(file);
			try {
				int lineNumber = 0;
				while (scanner.hasNextLine()) {
					String line = scanner.nextLine();
					if (line.contains(str)) {
						return lineNumber;
					}
					lineNumber++;
				}
			} finally {
				scanner.close();
			}
		} catch (FileNotFoundException e) {

		}
		return null;

	}

	/**
	 * Compares magic with the first magic.length bytes of the file, each read as a char; a null or
	 * empty magic returns false without reading anything.
	 */
	public static boolean containsMagic(File file, char[] magic) throws IOException {
		final FileInputStream in = new FileInputStream(file);
		try {
			if (magic != null && magic.length > 0) {
				for (int index = 0; index < magic.length; index++) {
					if (magic[index] != (char) in.read())
						return false;
				}
				return true;
			}
			return false;
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes each chunk of up to ten bytes on its own with the default charset, then trims
	 * leading and trailing whitespace from the whole result.
	 */
	public static String cat(File file) throws IOException {
		final StringBuilder sb = new StringBuilder();
		final FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[10];
			int read = 0;
			while ((read = in.read(buffer)) > 0) {
				sb.append(new String(buffer, 0, read));
			}
		} finally {
			in.close();
		}
		return sb.toString().trim();
	}

	/**
	 * Overwrites the file with data.toString() in the default charset; null data leaves the file
	 * unchanged.
	 */
	public static void echo(Object data, File file) throws IOException {
		if (data == null)
			return;
		try (final FileOutputStream out = new FileOutputStream(file)) {
			out.write(data.toString().getBytes());
			out.flush();
		}
	}

	public static void mkdir(String dir) {
		new File(dir).mkdirs();
	}

	/**
	 * Joins parent and children into one path; with clearIfExists, an existing tree is deleted
	 * with no filter before mkdirs recreates it, so the folder returned is empty.
	 */
	public static File createFolder(boolean clearIfExists, String parent, String... children) {
		File result = Paths.get(parent, children).toFile();
		if (clearIfExists && result.exists()) {
			deleteForced(result, null);
		}
		if (!result.exists()) {
			result.mkdirs();
		}
		return result;
	}

	/**
	 * The output is closed before Platform.makeExecutable runs, so the full content is written
	 * first; the template stream is left open.
	 */
	public static void copyAndMakeExecutable(InputStream template, String to) throws IOException
	{
		File file = new File(to);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			copy(template, out);
		}finally
		{
			out.close();
		}
		Platform.makeExecutable(to);
	}

	/**
	 * Base64-encodes all the bytes, then writes them in slices of lineLength characters, each
	 * followed by a newline. Example: 5 bytes encode to 8 characters, so lineLength 4 gives two
	 * lines of 4. lineLength must be positive for the loop to advance.
	 */
	public static void writeAsBase64(OutputStream out, byte[] bytes, int lineLength) throws IOException
	{
		final byte[] encoded = Base64.getEncoder().encode(bytes);
		for(int i=0;i<encoded.length;i+=lineLength)
		{
			out.write(encoded, i, Math.min(lineLength, encoded.length-i));
			out.write('\n');
		}
	}

}
