/*
 * Stand-in for the casino server that CasinoApi calls (http://m.portal.example/mb.php and
 * /casino.php). It is not that server: a plain HTTP server on 127.0.0.1 that keeps its accounts
 * in memory while it runs and answers as the game reads the answers, a result code on the first
 * line (0 success, 1 name taken, 3 invalid account, 12 bad amount, 13 not enough chips) and the
 * figures on the lines after it. The game reaches it through Java's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each request line carries the absolute
 * URL.
 *
 * Run: java stubs/CasinoServer.java [PORT]   (0 or none: a free port). It prints the port.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CasinoServer {

	/** Chips a new account opens with, as the game's register result announces. */
	static final int OPENING_CHIPS = 2000;

	static final Map<String, String> passwords = new HashMap<>();
	static final Map<String, Integer> chips = new LinkedHashMap<>();
	/** Each deposit and withdrawal: the day, the account and the change in chips. */
	static final List<Object[]> changes = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String answer = answer(exchange.getRequestURI());
			byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println(server.getAddress().getPort());
		System.out.flush();
	}

	static synchronized String answer(URI uri) {
		Map<String, String> query = new HashMap<>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		String user = query.get("u"), password = query.get("p"), type = query.get("t");
		if (uri.getPath().endsWith("/mb.php") && "r".equals(type)) {
			if (user == null || password == null || passwords.containsKey(user)) {
				return "1";
			}
			passwords.put(user, password);
			chips.put(user, OPENING_CHIPS);
			return "0";
		}
		if (!uri.getPath().endsWith("/casino.php")) {
			return null;
		}
		if (user == null || password == null || !password.equals(passwords.get(user))) {
			return "3";
		}
		if ("b".equals(type)) {
			return "0\n" + chips.get(user);
		}
		if ("ro".equals(type)) {
			List<String> names = new ArrayList<>(chips.keySet());
			names.sort((a, b) -> chips.get(b) - chips.get(a));
			StringBuilder lines = new StringBuilder("0");
			for (int i = 0; i < 5; i++) {
				// a rank that no account fills yet shows as "- 0"
				lines.append('\n').append(i < names.size() ? names.get(i) + " " + chips.get(names.get(i)) : "- 0");
			}
			return lines.toString();
		}
		if ("rm".equals(type) || "rw".equals(type)) {
			LocalDate today = LocalDate.now();
			LocalDate from = "rm".equals(type) ? today.withDayOfMonth(1)
					: today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
			return "0\n" + champion(from);
		}
		int amount;
		try {
			amount = Integer.parseInt(query.get("a"));
		} catch (NumberFormatException e) {
			return "12";
		}
		if (amount == 0) {
			return "12";
		}
		if (chips.get(user) + amount < 0) {
			return "13";
		}
		chips.put(user, chips.get(user) + amount);
		changes.add(new Object[] { LocalDate.now(), user, amount });
		return "0\n" + chips.get(user);
	}

	/** The account whose deposits less withdrawals since the day given are the largest, as "name chips". */
	static String champion(LocalDate from) {
		Map<String, Integer> gained = new HashMap<>();
		for (Object[] change : changes) {
			if (!((LocalDate) change[0]).isBefore(from)) {
				gained.merge((String) change[1], (Integer) change[2], Integer::sum);
			}
		}
		String best = null;
		for (Map.Entry<String, Integer> entry : gained.entrySet()) {
			if (best == null || entry.getValue() > gained.get(best)) {
				best = entry.getKey();
			}
		}
		return best == null ? "- 0" : best + " " + gained.get(best);
	}
}
