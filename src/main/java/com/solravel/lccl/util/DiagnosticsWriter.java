package com.solravel.lccl.util;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.transaction.DataChargeTransaction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.lang3.tuple.Pair;

public class DiagnosticsWriter {

	private final Logger log;
	private final ChargePointServer server;

	public DiagnosticsWriter(ChargePointServer server) {
		this.server = server;
		log = LogGatheringFileHandler.getSystemLoggerInstance(server);
	}

	/**
	 * Fetch the key and certificate to sign the diagnostics
	 * 
	 * @return Key and corresponding certificate
	 */
	private Pair<PrivateKey, Certificate> getKey() {
		PrivateKey priv = null;
		Certificate cert = null;

		if (server.getConfigProfileSettings().isInternalDiagSign()) {
			priv = server.getTlsManager().getPrivateKeyFromKeyStore();
			cert = server.getTlsManager().getCertificateFromKeyStore();

			if (null == priv) {
				log.warning("We need to sign diagnostics, but couldn't find a key.");
			}
		}

		// either a valid key and certificate or null.
		return Pair.of(priv, cert);
	}

	/**
	 *
	 * Write the diagnostics to the output stream, and sign if we have a private
	 * key
	 *
	 * @param startDate The first date to include
	 * @param stopDate  The final date to include
	 * @param out       The stream to write the diagnostics to
	 * @throws IOException if we had trouble writing
	 */
	public void writeToStream(Date startDate, Date stopDate, OutputStream out)
			throws IOException {
		// Key & certificate (if any)
		Pair<PrivateKey, Certificate> keyAndCert = getKey();

		// if we have no diagnostics signing, just write the diagnostics
		if (null == keyAndCert.getLeft()) {
			// Without a signing key the diagnostics archive is written directly to out, with
			// encryption applied there if a password is configured.
			writeDiagnosticsToStream(startDate, stopDate, out, true);

			// we are done
			return;
		}

		// if we have diagnostics signing, setup the procedure
		String password = server.getSettings().getDiagnosticsEncryptionKey();

		// The same parameters object is reused for every entry; each entry only changes the file
		// name, so compression and encryption stay identical across certificates, data and
		// signature.
		ZipParameters zipParameters = new ZipParameters();
		zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
		if (!password.isEmpty()) {
			zipParameters.setEncryptionMethod(EncryptionMethod.AES);
			zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
			zipParameters.setEncryptFiles(true);
		}

		// Setup the zip stream
		try (ZipOutputStream zipOut = (!password.isEmpty() ? new ZipOutputStream(out, password.toCharArray())
				: new ZipOutputStream(out))) {
			// Certificate
			writeCertificateChain(zipOut, zipParameters, keyAndCert.getRight(), "");

			// Read/write diagnostics
			try (PipedOutputStream pipeOut = new PipedOutputStream();
					PipedInputStream pipeIn = new PipedInputStream(pipeOut, 2048)) {

				// diagnostics -> piped input stream
				server.executeLow(() -> {
					// Closing pipeOut inside the producer is what makes pipeIn.read return -1;
					// without it the consumer loop would block forever.
					try (OutputStream o = pipeOut) {
						// encrypt is false here because the outer zip already applies the
						// password; the inner diagnostics.zip is left unencrypted so the signature
						// covers the plain archive bytes.
						writeDiagnosticsToStream(startDate, stopDate, o, false);
					} catch (IOException ioe) {
						log.log(Level.SEVERE, "Failed to write diagnostics to pipe", ioe);
					}
				});

				// zip & sign inputStream
				writeDataAndSignatureToStream(pipeIn, zipOut, keyAndCert.getLeft(), zipParameters, "diagnostics.zip",
						"diagnostics.sig");
			}
		}

		// Also reached when signing failed, because writeDataAndSignatureToStream logs its errors
		// instead of throwing.
		log.info("Done writing signed diagnostics");
	}

	/**
	 * Write a certificate chain to a zip stream
	 * 
	 * @param zipOut         The zip stream to write to
	 * @param zipParameters  The parameters for the zip entry
	 * @param certificate    The certificate whose chain is written
	 * @param nameofRootFile The folder (in the zip) for the certificate file
	 * @throws IOException If we had trouble writing the certificate files
	 */
	private void writeCertificateChain(ZipOutputStream zipOut, ZipParameters zipParameters,
			Certificate certificate, String nameofRootFile) throws IOException {
		// With an empty root name the entry resolves to "certificates.pem" at the top of the zip.
		zipParameters.setFileNameInZip(folderAndFile(Paths.get(nameofRootFile), "certificates.pem"));
		zipOut.putNextEntry(zipParameters);

		// create cert chain
		for (Certificate cert : server.getTlsManager().getCertificateChain(certificate)) {
			// write delimiters
			zipOut.write("-----BEGIN CERTIFICATE-----\n".getBytes(StandardCharsets.UTF_8));

			// write certificate as base64
			try {
				// If one certificate cannot be encoded, its BEGIN/END delimiters are still written
				// with an empty body, and the remaining chain continues.
				IOUtils.writeAsBase64(zipOut, cert.getEncoded(), 64);
			} catch (CertificateEncodingException e) {
				log.log(Level.SEVERE, "Failed to export certificate", e);
			}

			zipOut.write("-----END CERTIFICATE-----\n".getBytes(StandardCharsets.UTF_8));
		}

		// done
		zipOut.closeEntry();
		zipOut.flush();
	}

	/**
	 * Write the data from a diagnostics <i>input</i> stream to <i>both</i> a
	 * <i>zip</i> stream (unmodified) and create a separate <i>signature file</i>
	 * for the written diagnostics.
	 * 
	 * @param pipeIn        The data input
	 * @param zipOut        The output to write a copy of the data to
	 * @param priv          The key to sign the diagnostics with
	 * @param zipParameters The parameters for the zip files
	 * @param nameForZip    The name for the copy of the data in the zip
	 * @param nameForSig    The name for the generated signature file
	 */
	private void writeDataAndSignatureToStream(PipedInputStream pipeIn, ZipOutputStream zipOut,
			PrivateKey priv, ZipParameters zipParameters, String nameForZip,
			String nameForSig) {

		// Write a copy of the diagnostics
		try {
			zipParameters.setFileNameInZip(nameForZip);
			zipOut.putNextEntry(zipParameters);
			zipOut.flush();

			// write & sign
			Signature sign = Signature.getInstance("SHA256WITHECDSA");

			// Signature.getInstance("SHA256WITHECDSA") needs an EC key; any other key type fails
			// in initSign with InvalidKeyException, which is logged and leaves the zip without
			// data or signature entries.
			sign.initSign(priv);
			byte[] buff = new byte[4096];
			// Reading runs on the calling thread while the producer writes on a server thread; the
			// 2048-byte pipe buffer blocks whichever side gets ahead.
			int readLen = pipeIn.read(buff);

			while (readLen != -1) {
				zipOut.write(buff, 0, readLen);
				// Each chunk goes to the zip and to the signature in the same order, so the
				// signature matches exactly the bytes stored in nameForZip.
				sign.update(buff, 0, readLen);
				readLen = pipeIn.read(buff);
			}

			// The data entry must be closed before the signature entry is opened, since the
			// signature is only final after the last byte has been read.
			zipOut.closeEntry();

			// Now write the signature
			zipParameters.setFileNameInZip(nameForSig);
			zipOut.putNextEntry(zipParameters);
			zipOut.flush();

			// write delimiters
			zipOut.write("-----BEGIN SIGNATURE-----\n".getBytes(StandardCharsets.UTF_8));

			// write signature as base64
			IOUtils.writeAsBase64(zipOut, sign.sign(), 64);

			zipOut.write("-----END SIGNATURE-----\n".getBytes(StandardCharsets.UTF_8));

			// done
			zipOut.closeEntry();
		} catch (NoSuchAlgorithmException e) {
			log.log(Level.SEVERE, "Algorithm not found for signing diagnostics");
		} catch (IOException | SignatureException | InvalidKeyException e) {
			log.log(Level.SEVERE, "Exception while signing diagnostics", e);
		}

		// Flushed even after a failure so whatever was written still reaches out before the caller
		// closes the zip.
		try {
			zipOut.flush();
		} catch (IOException e) {
			log.log(Level.SEVERE, "Failed to flush the buffer after signing diagnostics", e);
		}
	}

	/**
	 * 
	 * Write the diagnostics to an output stream
	 *
	 * @param startDate First date to include in diagnostics
	 * @param stopDate  Final date to include in diagnostics
	 * @param out       The output stream to write the diagnostics to
	 * @param encrypt   If true: encrypt the diagnostics with the
	 *                  diagnosticsEncryptionKey, if set
	 * @throws IOException If we had trouble writing the diagnostics to the stream
	 */
	public void writeDiagnosticsToStream(Date startDate, Date stopDate, OutputStream out, boolean encrypt)
			throws IOException {
		// fetch encryption key
		String password = encrypt ? server.getSettings().getDiagnosticsEncryptionKey() : "";

		// prep zip parameters
		ZipParameters zipParameters = new ZipParameters();
		zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
		if (!password.isEmpty()) {
			zipParameters.setEncryptionMethod(EncryptionMethod.AES);
			zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
			zipParameters.setEncryptFiles(true);
		}

		// All errors, including IOException, are caught and logged below, so in practice this
		// method does not throw despite its signature.
		try (ZipOutputStream outStream = (!password.isEmpty() ? new ZipOutputStream(out, password.toCharArray())
				: new ZipOutputStream(out))) {
			// writer to collect diagnostics
			PrintWriter writer = new PrintWriter(outStream);
			// Entries are only gathered here as lambdas; nothing is read until each one runs
			// inside its own zip entry.
			List<Pair<String, IOJob>> zipEntries = listEntriesToInclude(startDate, stopDate, writer, outStream);

			for (Pair<String, IOJob> entry : zipEntries) {
				zipParameters.setFileNameInZip(entry.getLeft());
				outStream.putNextEntry(zipParameters);
				// Flushing after putNextEntry keeps the entry header ahead of any bytes the job
				// writes through the writer or the zip stream.
				outStream.flush();
				try {
					entry.getRight().run();
				} catch (Exception ex) {
					log.warning("Failure to write " + entry.getLeft() + " because of " + ex.getMessage());
				}
				// Pending writer text must reach the current entry before closeEntry; otherwise it
				// would end up in the next entry.
				writer.flush();
				outStream.closeEntry();
				outStream.flush();
			}
		} catch (Throwable e) {
			log.log(Level.SEVERE, "Unable to finish diagnostics creation", e);
		}
	}

	/**
	 * Order in this list is the order of entries in the zip; optional entries and the store folder
	 * files are appended after log.txt.
	 */
	private List<Pair<String, IOJob>> listEntriesToInclude(Date startDate, Date stopDate, PrintWriter writer,
			ZipOutputStream outStream) {
		// list of all things to include in diagnostics
		ArrayList<Pair<String, IOJob>> zipEntries = new ArrayList<>(Arrays.asList(
				Pair.of("diagnostics.txt", () -> writeToZipDiagnosticsTxt(writer, startDate, stopDate)),
				Pair.of("modem.txt", () -> writeToZipModemTxt(writer)), Pair.of("modem_init.txt", () -> writeModemInitLog(writer)),
				Pair.of("modem_init_old.txt", () -> writeModemInitLogOld(writer)),
				Pair.of("modem_lcp.txt", () -> writer.write(server.getNetworkConfigurator().getModemLCPHandshakeResult())),
				Pair.of("modem_ppp.txt", () -> writer.write(server.getNetworkConfigurator().getModemPPPMessages())),
				Pair.of("kern.log", () -> writeLogFromVarLog(writer, "kern.log")),
				Pair.of("config.zip", runAndFlush(() -> writeConfigZip(outStream), outStream)),
				Pair.of("syslog", () -> writeLogFromVarLog(writer, "syslog")),
				Pair.of("dmesg", () -> writeLogFromVarLog(writer, "dmesg")),
				Pair.of("messages", () -> writeLogFromVarLog(writer, "messages")),
				Pair.of("hosts", () -> copyConfigFromEtc(writer, "hosts")),
				Pair.of("hosts.adblock", () -> copyConfigFromEtc(writer, "hosts.adblock")),
				Pair.of("ppp-connect-errors", () -> writeLogFromVarLog(writer, "ppp-connect-errors")),
				Pair.of("update_lccl.log",
						() -> writeFileFrom(writer, "update_lccl.log", server.getBoard().getLogFolder().getAbsolutePath(), 800)),
				Pair.of("threaddump.txt", () -> writer.println(server.createThreadDump())),
				Pair.of("cpdebug.txt", () -> writer.println(server.createDebug())),
				Pair.of("license_info.txt", () -> this.server.getLicense().gatherDiagnostics(this.log, writer)),
				Pair.of("systeminfo.txt",
						runAndFlush(logThrowable(() -> this.server.getBoard().gatherSystemInformation(this.log, outStream)),
								outStream)),
				Pair.of("logsmart.txt", logThrowable(
						() -> this.server.getChargePoint().gatherSmartChargingLog(startDate, stopDate, writer))),
				Pair.of("loadbalancing.txt", logThrowable(
						() -> this.server.getChargePoint().gatherLoadBalancingLog(startDate, stopDate, writer))),
				Pair.of("events.txt", logThrowable(
						() -> CumulativeEventReporter.getInstance().gatherLog(this.server, startDate, stopDate, writer))),
						Pair.of("log.txt", () -> writeToZipLogTxt(writer, startDate, stopDate))));

		// Local smart charging related diagnostics
		LocalSmartChargingManager localSmartChargingManager = this.server.getLocalSmartChargingManager();
		// Local smart charging entries appear only when the manager exists; otherwise the zip
		// simply lacks them.
		if (localSmartChargingManager != null) {
			zipEntries.add(Pair.of("smart-events.txt",
					logThrowable(() -> localSmartChargingManager.gatherSmartChargingLog(startDate, stopDate, writer))));
			zipEntries.add(Pair.of("cableData.txt",
					logThrowable(() -> localSmartChargingManager.gatherCableDataLog(startDate, stopDate, writer))));
		}

		// include btmon log if enabled in the config profile
		if (this.server.getConfigProfileSettings().isTnmBleSeries2BtmonDiagnosticsEnabled()) {
			zipEntries.add(Pair.of("btmon.txt", () -> writeToZipBtmonTxt(startDate, stopDate, writer)));
		}

		// Workdir (Start at "store" folder)
		addFolder(this.server.getStoreDir().toPath(), Paths.get("store"), outStream, zipEntries, "ftp");
		// Files under store/ftp are excluded; every other regular file in the store folder becomes
		// an entry under "store/".
		return zipEntries;
	}

	/**
	 * 
	 * Add entries for all files in a folder. This is a deep exploration, i.e., it
	 * includes files in subfolders.
	 *
	 * @implNote Will exclude one directory.
	 * 
	 * @param source    Folder to look for files in
	 * @param target    The target place in the zip
	 * @param outStream The zip stream for the diagnostics
	 * @param listToAddTo For collecting the IOJobs for each file. 
	 * @param dirToExclude Name (not path) of a directory to exclude. All subfolders will be excluded, too.
	 */
	private void addFolder(Path source, Path target, ZipOutputStream outStream, List<Pair<String, IOJob>> listToAddTo, String dirToExclude) {
		// Exclusion is by path prefix, so ftp and everything below it is skipped but a file named
		// e.g. "ftpx" is kept.
		Path exclude = Paths.get(source.toString(), dirToExclude);
		// Iterate over all files in the directory
		try (Stream<Path> pathStream = Files.find(source, 999,
				(p, a) -> a.isRegularFile() && !p.startsWith(exclude))) {
			// Only the paths are gathered now; a file deleted before its job runs is logged as
			// missing and gives an empty entry.
			pathStream.forEach(p -> {
				// compute relative path
				String file = source.relativize(p).toString();

				// copy folder contents
				listToAddTo.add(Pair.of(folderAndFile(target, file), () -> {
					Path pAbs = p.toAbsolutePath();
					try {
						IOUtils.copy(pAbs.toFile(), outStream);
					} catch (FileNotFoundException fnfe) {
						log.warning("Trying to write a file that is no longer there: " + pAbs);
					} catch (IOException ioe) {
						log.log(Level.SEVERE, "Failed to copy files in folder " + source, ioe);
					}

					// Runs even when copying failed, matching the flush done after the other
					// entries.
					outStream.flush();
				}));
			});
		} catch (IOException e) {
			log.log(Level.SEVERE, "Failed to list files in folder " + source.toString(), e);
		}
	}

	private void writeToZipDiagnosticsTxt(PrintWriter writer, Date startDate, Date stopDate) throws IOException {
		writer.println("Diagnostics of " + server.getChargePoint().getIdentity() + " from " + startDate + " to "
				+ stopDate);

		writer.println("Current date: " + server.getClock().getCurrentDate());

		// show versions
		writer.println("Version:");
		writer.println("\t" + server.getVersion());

		// show states
		writer.println("State:");
		writer.println("\tChargepoint: " + server.getChargePoint().getStatus());
		writeErrors(writer, server.getChargePoint().getErrors(), "");
		for (Connector<?> connector : server.getChargePoint().getConnectors()) {
			try {
				// Any failure for one connector is logged and the loop goes on with the next
				// connector.
				writer.println("\tConnector " + connector.getID() + " : " + connector.isOn());
				writer.println("\t\tReserved: " + connector.isReserved());
				writer.println("\t\tTransaction in progress: " + connector.isTransactionInProgres());
				DataChargeTransaction trans = connector.getTransaction();
				if (trans != null) {
					writer.println("\tTransaction: " + trans);
				}

				writer.println("\tDriver:");
				IDriver driver = connector.getDriver();
				// A null driver throws here and is caught below, so that connector's remaining
				// lines are lost.
				driver.getDeviceDescriptor().stream().map(d -> "\t\t" + d).forEach(writer::println);
				writer.println();
				driver.getDeviceState().stream().map(s -> "\t\t" + s).forEach(writer::println);

				writer.println();

				writeErrors(writer, connector.getErrors(), "\t");
			} catch (Throwable t) {
				log.log(Level.SEVERE, "unable to get connector diagnostics", t);
			}
		}

		server.getSystemInfo().forEach(writer::println);

		server.getSystemState().forEach((subject, values) -> {
			writer.println(subject);
			values.stream().map(s -> "\t" + s).forEach(writer::println);
		});

		// show settings
		writer.println("Settings:");
		try {
			// Properties.store writes a comment header with an empty comment followed by a date
			// line.
			server.getSettings().getProperties().store(writer, "");
		} catch (Throwable e) {
			log.log(Level.SEVERE, "Failure to store settings", e);
		}
		// Flushing here puts the settings into the entry before the system properties, whose store
		// may throw out of this method.
		writer.flush();

		writer.println();
		writer.println();

		// show all system properties
		writer.println("System properties:");
		System.getProperties().store(writer, "");
		writer.println();
	}

	private void writeErrors(PrintWriter writer, List<LCCException> errors, String lvlPrefix) {
		if (errors == null || errors.isEmpty()) {
			return;
		}

		writer.println(lvlPrefix + "Errors:");
		final String prefix = lvlPrefix + "- ";
		errors.stream().map(e -> prefix + e).forEach(writer::println);
	}

	private void writeToZipLogTxt(PrintWriter writer, Date startDate, Date stopDate) {
		try {
			server.gatherLog(startDate, stopDate, writer);
		} catch (Throwable e) {
			log.log(Level.SEVERE, "", e);
		}
		writer.println();
	}

	private void writeToZipModemTxt(PrintWriter writer) {
		writer.println("Modem: ");
		writer.print("signal quality: ");
		writer.println(server.getCSQ());
		writer.print("IMSI: ");
		writer.println(server.getNetworkConfigurator().getIMSI());
		writer.print("ICCID: ");
		writer.println(server.getNetworkConfigurator().getICCID());
		writer.print("RSSI: ");
		writer.println(server.getNetworkConfigurator().getRSSIValue());


		writer.println("Modem log: ");
		// Only the last 300 lines of /var/log/messages are added here; the separate "messages"
		// entry holds 800.
		writeLogFromVarLog(writer, "messages", 300);
	}

	/**
	 * 
	 * Write a log from /var/log into the diagnostics. Default is to write the last
	 * 800 lines of the file.
	 *
	 * @param writer  The writer for the diagnostics stream
	 * @param logName The name of the log to be written
	 */
	private void writeLogFromVarLog(PrintWriter writer, String logName, int tailLen) {
		writeFileFrom(writer, logName, "/var/log", tailLen);
	}

	private void writeLogFromVarLog(PrintWriter writer, String logName) {
		writeLogFromVarLog(writer, logName, 800);
	}

	/**
	 * 
	 * Write a file from /etc into the diagnostics. Default is to write the last 300
	 * lines of an extracted a file (like a logfile).
	 *
	 * @implNote Uses "tail" as a command.
	 * 
	 * @param writer     The diagnostics file the configuration is written to
	 * @param configName The name of the config file
	 * @param tailLen    Length of the tail we extract
	 */
	private void writeConfigFromEtc(PrintWriter writer, String configName, int tailLen) {
		writeFileFrom(writer, configName, "/etc", tailLen);
	}

	private void writeConfigFromEtc(PrintWriter writer, String configName) {
		writeConfigFromEtc(writer, configName, 300);
	}

	/**
	 * 
	 * Write a file from /etc into the diagnostics
	 *
	 * @param writer     The diagnostics file the configuration is written to
	 * @param configName The name of the config file
	 */
	private void copyConfigFromEtc(PrintWriter writer, String configName) {
		copyConfigFrom(writer, configName, "/etc");
	}

	/**
	 * 
	 * @param writer   The diagnostics file the configuration is written to
	 * @param logName  The name of the log file
	 * @param dir      Directory where the file is located
	 * @param tailLen  Length of the file we extract (tail -n)
	 */
	protected void writeFileFrom(PrintWriter writer, String logName, String dir, int tailLen) {
		// Under a mocked server nothing is written, so entries from /var/log and /etc are empty.
		if (AbstractServer.isMocked()) {
			return;
		}
		try {
			File logFile = Paths.get(dir).resolve(logName).toFile();
			// A missing file is skipped without logging, giving an empty entry.
			if (logFile.exists() && logFile.isFile()) {
				// get the tail of the file
				Process proc = Runtime.getRuntime().exec(
					new String[]{
						"/bin/bash",
						"-c",
						String.format("tail -%d %s/%s", tailLen, dir, logName)
					});

				InputStream in = proc.getInputStream();
				if (in != null) {
					// The tail output is copied until the process closes stdout; stderr is not
					// read.
					IOUtils.copy(in, writer);
				}
			}
		} catch (Throwable t) {
			log.log(Level.SEVERE, "Unable to log " + logName, t);
		}
	}

	protected void writeFileFrom(PrintWriter writer, String logName, String dir) {
		writeFileFrom(writer, logName, dir, 300);
	}

	protected void copyConfigFrom(PrintWriter writer, String configName, String  dir) {
		if(AbstractServer.isMocked()){
			return;
		}
		File configFile = Paths.get(dir).resolve(configName).toFile();
		if (configFile.exists() && configFile.isFile()) {
			try {
				IOUtils.copy(configFile, writer);
			} catch (Throwable t) {
				log.log(Level.SEVERE, "Unable to include " + configName, t);
			}
		}
	}

	private void writeConfigZip(OutputStream outStream) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			server.getSettings().exportSettings(out);

			// The export is buffered first so config.zip only receives complete bytes; a failure
			// during export leaves the entry empty, with nothing logged.
			outStream.write(out.toByteArray());
		} catch (IOException ignore) {
		}
	}

	private void writeModemInitLog(PrintWriter writer) {
		writer.write(server.getNetworkConfigurator().getModemInitScriptResult());
		writer.flush();
	}
	private void writeModemInitLogOld(PrintWriter writer) {
		writer.write(server.getNetworkConfigurator().getModemInitScriptResultOld());
		writer.flush();
	}
	private void writeToZipBtmonTxt(Date startDate, Date stopDate, PrintWriter writer) {
		try {
			server.getBluezManager().gatherLog(startDate,stopDate,writer);
		} catch (IOException e) {
			log.log(Level.SEVERE,"",e);
		}
	}

	/**
	 * Return folder/file as a path in a zip file If folder is null, then only the
	 * file is returned.
	 * 
	 * @param folder The folder part (may be null)
	 * @param file   The file part (may <i>not</i> be null)
	 * @return The resulting folder/file string
	 */
	private static String folderAndFile(Path folder, Path file) {
		// Example: folder "store" and file "a/b.log" give "store/a/b.log"; a null folder gives
		// "a/b.log".
		return (null != folder ? folder.resolve(file) : file).toString();
	}

	/**
	 * Return folder/file as a path in a zip file If folder is null, then only the
	 * file is returned.
	 * 
	 * @param folder The folder part (may be null)
	 * @param file   The file part (may <i>not</i> be null)
	 * @return The resulting folder/file string
	 */
	private static String folderAndFile(Path folder, String file) {
		return (null != folder ? folder.resolve(file) : file).toString();
	}

	/**
	 * Log all throwables. Only use while writing diagnostics, since this is IO.
	 * This guarantees that we will always get further diagnostics data.
	 * 
	 * @param w The lambda that we want to avoid throwing exceptions
	 * @return A caller-friendly lambda, wrapping the real lambda
	 */
	private IOJob logThrowable(IOJob w) {
		// Swallows everything, including Errors, so one failing collector cannot end the whole
		// diagnostics run.
		return () -> {
			try {
				w.run();
			} catch (Throwable e) {
				log.log(Level.SEVERE, "", e);
			}
		};
	}

	/**
	 * This <i>mark and run</i> function runs the first lambda and ends with flush.
	 * Use it to mark a stage while writing diagnostics that flushes.
	 * 
	 * @param w The lambda that we also want to flush
	 * @param f The stream-like entity we want to flush
	 * @return A caller-friendly lambda, wrapping both calls (function & flush)
	 */
	private IOJob runAndFlush(IOJob w, Flushable f) {
		// No exception handling: if w throws, the flush is skipped and the error reaches the
		// caller's loop.
		return () -> {
			w.run();
			f.flush();
		};
	}

	// io-friendly lambda
	private interface IOJob {
		public void run() throws IOException;
	}
}
