/*
 * Holds one FTPClient session at a time: ftpLogin opens it in passive binary mode, download and
 * upload stream files through a buffer while feeding byte counts to the owner's progress methods,
 * and ftpLogout ends it. Transfers need a successful login first; without one the call fails
 * inside its try block and is reported like any other error.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Wraps Apache Commons Net's FTPClient for one box session: login, binary transfers with
 * progress, and logout.
 */
public class FtpHelper {

	final jGuidaEPG owner;
	public FtpHelper(final jGuidaEPG owner) {
		this.owner = owner;
		// Each transfer call allocates a buffer of this size, 10240 bytes.
		bufferSize = 10*1024;
	}

	private FTPClient ftp;
	int bufferSize;

	protected final boolean ftpLogin(String boxIp, String user, String password) {
		try {
			// A fresh client replaces any earlier one, and connect uses the default FTP port.
			ftp = new FTPClient();
			ftp.connect(boxIp);
			if (!ftp.login(user, password))
				throw new IOException(ftp.getReplyString());
			if (owner.debug) {
				System.out.println ("User " + user + " login OK");
				System.out.println(ftp.getReplyString());
			}
			// Binary type keeps file bytes unconverted, and passive mode has the client open the
			// data connections.
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			if (owner.debug)
				System.out.println ("Success.");
		} catch (Exception e) {
			// Any failure shows entry 68 of the owner's lang table and returns false.
			owner.showMessage (owner.lang.get(68).toString());
			return false;
		}
		return true;
	}

	protected final void ftpLogout() {
		if (ftp != null) {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException ioe) {
			}
			// The field is cleared even when logout fails, so a repeat call does nothing.
			ftp = null;
		}
	}
	
	// Load list file to compute size of file (total bytes)
	public final int getFileSizeFromListing(FTPClient client, String filename) throws IOException {
		// The listing lines as the server sent them, one per line.
		String listing = "";
		// This lists the client's current working directory, so callers must change directory
		// first.
		for (FTPFile file : client.listFiles())
			listing += file.getRawListing() + "\n";
		InputStream s = new ByteArrayInputStream(listing.getBytes());
		String sr = "";
		int bs = 0;
		char ch;
		filename = filename.toLowerCase();
		while (true) {
			bs = s.read();
			ch = (char) bs;
			// At each newline or at the end of data, a lowercased line that contains the
			// lowercased name anywhere is split on whitespace, and its fifth token, index 4, is
			// read as the size. For "-rw-r--r-- 1 root root 52340 ... epg.dat" the tokens run
			// perms, 1, root, root, 52340, giving 52340.
			if(bs<0 || ch=='\n') {
				sr = sr.toLowerCase();
				if(sr.indexOf(filename)>=0) {
					StringTokenizer st = new StringTokenizer(sr);
					String tmptoken;
					int count = 0;
					while(st.hasMoreTokens()) {
						tmptoken = st.nextToken();
						if (count==4)
							try {
								// return the size of the file
								return Integer.parseInt (tmptoken);
							} catch (NumberFormatException ne) {
								return -1;
							}
						count++;
					}
				}
				sr = "";
			}
			// End of data without a match yields -1, while a matching line with fewer than five
			// tokens is skipped and the scan goes on.
			if(bs<=0)
				return -1;
			sr += ch;
		}
	}

	/**
	 * A size of zero or less skips progress updates. Returns false after showing the error, with
	 * the streams closed.
	 */
	protected final boolean download(final String dst, final String src, final String path) {
		int size = -1;
		OutputStream out = null;
		InputStream in = null;
		byte b[] = new byte[bufferSize];

		try {
			ftp.changeWorkingDirectory(path);
			size = getFileSizeFromListing(ftp,src);
			if(size>0) {
				if (owner.debug)
					System.out.println("Get file " + src + "  " + size + " bytes");
				// setProgressMaximum receives the total size, and updateProgress receives the running
				// byte count.
				owner.setProgressMaximum(size);
			} else
				owner.showMessage("Get file " + src + "   size unknown");
			out = new FileOutputStream(dst);
			in = ftp.retrieveFileStream(src);
			if (in == null)
				throw new IOException(ftp.getReplyString());
			int r, nn = 0;
			while (true) {
				r = in.read(b);
				if(r<0)
					break;
				out.write(b,0,r);
				nn+=r;
				if(size>0)
					owner.updateProgress(nn);
			}
			out.close();
			in.close();
			// completePendingCommand reads the server's closing reply for the stream transfer, and
			// a false result becomes an error.
			if (!ftp.completePendingCommand())
				throw new IOException(ftp.getReplyString());
		} catch(Exception e) {
			if (owner.debug)
				System.out.println("Error: " + e.toString());
			owner.showMessage("Error: " + e.toString());
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException ioe) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns false after showing the error, with the streams closed.
	 */
	protected final boolean upload(final String source,final String target,final String path) {
		FileInputStream in	= null;
		OutputStream out	= null;
		File tmp = null;
		int fileSize  = 0;
		byte b[] = new byte[bufferSize];

		try {
			ftp.changeWorkingDirectory(path);
			tmp = new File(source);
			// The local file length sets the progress maximum; unlike download, progress updates
			// after every buffer.
			fileSize = (int) tmp.length();
			if (owner.debug)
				System.out.println("Put file " + source + "  " + fileSize + " bytes");
			owner.setProgressMaximum(fileSize);
			in = new FileInputStream(source);
			// A null stream means the server refused the store, and its reply text becomes the
			// error.
			out = ftp.storeFileStream(target);
			if (out == null)
				throw new IOException(ftp.getReplyString());
			int r, nn = 0;
			while (true) {
				r = in.read(b);
				if(r<0)
					break;
				out.write(b,0,r);
				nn+=r;
				owner.updateProgress(nn);
			}
			out.close();
			in.close();
			if (!ftp.completePendingCommand())
				throw new IOException(ftp.getReplyString());
		} catch(Exception e) {
			if (owner.debug)
				System.out.println("Error: " + e.toString());
			owner.showMessage("Error: " + e.toString());
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException ioe) {
			}
			return false;
		}
		return true;
	}
}
