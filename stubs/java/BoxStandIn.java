/*
 * STAND-IN FOR THE SATELLITE RECEIVER. This is not the receiver (a device that is not rebuilt):
 * it lets jGuidaEPG run against this machine. It serves on 127.0.0.1 what the program asks of
 * the box: FTP (port 21, Apache FtpServer) rooted in a scratch copy of a box folder, the HTTP
 * cgi-bin commands currentService, zapTo and reloadTimerList (port 80, Basic authentication),
 * and a telnet shell (port 23) whose jguidatcp command streams the EPG data files over the log
 * port, as the box-side EPG dumper does.
 *
 * Run: BoxStandIn [box folder] [EPG data folder] [user] [password] [log port]
 * (defaults stubs/box, stubs/epg, root, dreambox, 3550).
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BoxStandIn {

	static final String PROMPT = "root@dreambox:~# ";
	static final String[] SECTIONS = { "Channels", "Themes", "Titles", "Summaries" };

	final File folder;
	final File epg;
	final String user;
	final String password;
	final int logPort;
	/** The service the box is tuned to, as zapTo sets it. */
	volatile String tuned = "1:0:1:d49:2d:fbff:820000:0:0:0:";
	/** timer.epl as the box last read it (at start and on reloadTimerList). */
	volatile String timerList;

	private FtpServer ftp;
	private HttpServer http;
	private ServerSocket telnet;

	BoxStandIn(File box, File epg, String user, String password, int logPort) throws IOException {
		this.folder = Files.createTempDirectory("box").toFile();
		this.epg = epg;
		this.user = user;
		this.password = password;
		this.logPort = logPort;
		Path from = box.toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator)
				Files.copy(p, folder.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		new File(folder, "tmp").mkdirs();
		reloadTimerList();
	}

	File file(String boxPath) {
		return new File(folder, boxPath);
	}

	void reloadTimerList() throws IOException {
		timerList = new String(Files.readAllBytes(file("var/tuxbox/config/enigma/timer.epl").toPath()));
	}

	void start() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(folder.getPath());
		account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(account);
		ftp = factory.createServer();
		ftp.start();

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/cgi-bin/", this::cgi).setAuthenticator(new BasicAuthenticator("dreambox") {
			@Override
			public boolean checkCredentials(String u, String p) {
				return user.equals(u) && password.equals(p);
			}
		});
		http.start();

		telnet = new ServerSocket();
		telnet.setReuseAddress(true);
		telnet.bind(new InetSocketAddress("127.0.0.1", 23));
		Thread accept = new Thread(() -> {
			while (!telnet.isClosed()) {
				try {
					Socket s = telnet.accept();
					new Thread(() -> shell(s)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	void stop() throws IOException {
		ftp.stop();
		http.stop(0);
		telnet.close();
	}

	private void cgi(HttpExchange x) throws IOException {
		String command = x.getRequestURI().getPath().substring("/cgi-bin/".length());
		String query = x.getRequestURI().getRawQuery();
		String answer;
		if (command.equals("currentService"))
			answer = tuned;
		else if (command.equals("zapTo") && query != null && query.startsWith("path=")) {
			tuned = query.substring(5);
			answer = "ok";
		} else if (command.equals("reloadTimerList")) {
			reloadTimerList();
			answer = "ok";
		} else
			answer = "unknown command " + command;
		byte[] body = (answer + "\n").getBytes();
		x.sendResponseHeaders(answer.startsWith("unknown") ? 404 : 200, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	/** One telnet session: login, then a shell that knows chmod, jguidatcp and exit. */
	private void shell(Socket s) {
		try (Socket socket = s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			send(out, "dreambox login: ");
			String u = in.readLine();
			send(out, "Password: ");
			String p = in.readLine();
			if (!user.equals(u) || !password.equals(p)) {
				send(out, "\nLogin incorrect\n");
				return;
			}
			send(out, PROMPT);
			String line;
			while ((line = in.readLine()) != null) {
				List<String> args = words(line);
				if (args.isEmpty())
					send(out, PROMPT);
				else if (args.get(0).equals("exit"))
					return;
				else if (args.get(0).equals("chmod") && args.size() == 3) {
					File f = file(args.get(2));
					if (f.exists() && f.setExecutable(true, false))
						send(out, PROMPT);
					else
						send(out, "chmod: " + args.get(2) + ": No such file or directory\n" + PROMPT);
				} else if (args.get(0).endsWith("/jguidatcp") && file(args.get(0)).canExecute())
					send(out, dumpEpg(out, args) + PROMPT);
				else
					send(out, "sh: " + args.get(0) + ": not found\n" + PROMPT);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The box-side dumper: streams the EPG data over the log port while tuned to the service. */
	private String dumpEpg(OutputStream console, List<String> args) throws IOException {
		if (args.size() < 3 || !args.get(1).equals(tuned))
			return "\ntimed out\n";
		ServerSocket server;
		try {
			server = new ServerSocket(logPort, 1, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			return "\nbind() error\n";
		}
		try (ServerSocket log = server) {
			send(console, "\nStart EPG log\n");
			try (Socket client = log.accept()) {
				PrintStream out = new PrintStream(client.getOutputStream());
				for (String section : SECTIONS) {
					out.print("<Log " + section + ">\n");
					for (String line : Files.readAllLines(new File(epg, section.toLowerCase() + ".gep").toPath()))
						out.print(line + "\n");
				}
				out.flush();
				client.shutdownOutput();
				String quit = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
				if (!"QUIT".equals(quit))
					return "\n<ERROR>\n";
			}
		}
		return "\n<DONE>\n";
	}

	/** Splits a shell line into words, taking '...' as one word. */
	static List<String> words(String line) {
		List<String> words = new ArrayList<>();
		String word = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '\'')
				quoted = !quoted;
			else if (c == ' ' && !quoted) {
				if (word != null)
					words.add(word);
				word = null;
				continue;
			}
			if (c != '\'')
				word = (word == null ? "" : word) + c;
			else if (word == null)
				word = "";
		}
		if (word != null)
			words.add(word);
		return words;
	}

	/** Writes text in one piece, as the program reads each prompt or message. */
	private static void send(OutputStream out, String text) throws IOException {
		out.write(text.getBytes());
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		String[] a = { "stubs/box", "stubs/epg", "root", "dreambox", "3550" };
		System.arraycopy(args, 0, a, 0, Math.min(args.length, a.length));
		BoxStandIn box = new BoxStandIn(new File(a[0]), new File(a[1]), a[2], a[3], Integer.parseInt(a[4]));
		box.start();
		System.out.println("Receiver stand-in on 127.0.0.1 (FTP 21, telnet 23, HTTP 80, log " + a[4] + "), box folder " + box.folder);
	}
}
