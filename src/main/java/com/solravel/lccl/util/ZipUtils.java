/*
 * Builds zip archives from directory trees and extracts archives back to disk. Byte copying goes
 * through the copy method inherited from IOUtils. Password-protected archives are opened with
 * zip4j. The plain unzip refuses any entry whose canonical path would land outside the output
 * directory.
 */
package com.solravel.lccl.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils extends IOUtils {

  /**
   * The parent folder of the archive, if it has one, is created first.
   */
  public static void zip(File inputDir, File zipFile) throws IOException {
    // Parent directories are created first so the FileOutputStream can open the archive path.
    File parentDir = zipFile.getParentFile();
    if (parentDir != null) {
      parentDir.mkdirs();
    }

    if (inputDir.exists() && inputDir.canRead()) {
      ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
      try {
        zip(zip, inputDir, inputDir);
        // close is called inside try so that a failure while finishing the archive propagates; the
        // second close in finally is swallowed.
        zip.close();
      } finally {
        closeQuietly(zip);
      }

    } else {
      throw new IOException("unable to read the dir");
    }

  }

  private static void zip(ZipOutputStream zip, File toZip, File root)
      throws IOException {

    // Each entry is written before recursing, so a directory entry always precedes its children.
    // For root /in and file /in/sub/a.txt, the name is "sub/a.txt". A directory gets a trailing
    // slash from toURI, as in "sub/", which marks it as a directory entry.
    for (File f : toZip.listFiles()) {
      // entry name is the path of the file relative to the root directory
      ZipEntry entry = new ZipEntry(root.toURI().relativize(f.toURI())
          .toASCIIString());
      zip.putNextEntry(entry);
      // Directories get an entry with no data; only regular files have their bytes copied.
      if (f.isFile()) {

        FileInputStream in = new FileInputStream(f);
        try {
          copy(in, zip);
        } finally {
          closeQuietly(in);
        }
      }
      zip.closeEntry();

      if (f.isDirectory()) {
        zip(zip, f, root);
      }
    }

  }

  /**
   * True when the zip has password protected entries.
   */
  public static boolean isEncrypted(File zip) throws IOException {
    // try-with-resources closes the zip4j handle after the check, even if the check throws.
    try (net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zip)) {
      return zipFile.isEncrypted();
    }
  }

  /**
   * Extracts a password protected zip.
   */
  public static void unzip(File inputZip, File outputDir, String password) throws IOException {
    outputDir.mkdirs();
    // A null password throws NullPointerException here, before the archive is opened.
    try (net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(inputZip, password.toCharArray())) {
      zipFile.extractAll(outputDir.getAbsolutePath());
    }
  }

  /**
   * Used in finally blocks so a failing close never replaces the exception from the main work.
   */
  private static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Exception e) {
      // IGNORE
    }
  }

  public static void unzip(File inputZip, File outputDir) throws IOException {
    outputDir.mkdirs();

    ZipFile zipFile = new ZipFile(inputZip);
    // The output directory is canonicalised once, and each entry's target is canonicalised before
    // comparison. For example, entry "../x" under /out resolves to /x, is rejected, and aborts the
    // extraction.
    File canonicalOutputDir = outputDir.getCanonicalFile();

    try {
      for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries
          .hasMoreElements();) {

        ZipEntry zipEntry = entries.nextElement();
        File outputFile = new File(outputDir, zipEntry.getName());
        if (!isWithin(canonicalOutputDir, outputFile.getCanonicalFile())) {
          throw new IOException("zip entry is outside of the output directory: "
              + zipEntry.getName());
        }
        if (zipEntry.isDirectory()) {

          outputFile.mkdirs();

        } else {

          // Parents are created for every file because an archive may list a file without a
          // separate entry for its directory.
          outputFile.getParentFile().mkdirs();

          InputStream inputStream = zipFile.getInputStream(zipEntry);

          FileOutputStream outputStream = new FileOutputStream(outputFile);

          try {
            copy(inputStream, outputStream);
          } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
          }

        }

      }
    } finally {
      try {
        zipFile.close();
      } catch (IOException e) {
        // IGNORE
      }
    }

  }


  /**
   * The separator suffix keeps sibling names from matching. With base /out, /out/a passes but
   * /out2/a fails because it lacks the prefix "/out/".
   */
  private static boolean isWithin(File baseDir, File file) {
    String base = baseDir.getPath();
    String path = file.getPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }

  /**
   * Writes every file under dir as an entry prefixed by retPath. With retPath "pkg", dir/x/a.txt
   * becomes "pkg/x/a.txt". Directories get no entries of their own, so empty directories do not
   * appear in the archive.
   */
  public  static void addDirectory(ZipOutputStream out, File dir, String retPath) {
    File[] files = dir.listFiles();
    if (files==null || files.length==0) {
        return;
    }
    byte[] tmpBuf = new byte[512];
    FileInputStream in = null;
    ZipEntry entry = null;
    for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
            addDirectory(out, files[i], retPath+"/"+files[i].getName());
        } else {
            // An IOException on one file is swallowed and the loop moves on to the next file.
            try {
                in = new FileInputStream(files[i]);
                entry = new ZipEntry(retPath+"/"+ files[i].getName());
                out.putNextEntry(entry);
                int len = 0;
                while ((len = in.read(tmpBuf)) > 0) {
                    out.write(tmpBuf, 0, len);
                }
                out.closeEntry();
                in.close();
            } catch (IOException e) {
              // IGNORE
            }
        }

    }
    return;
  }  

}
