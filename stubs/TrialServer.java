/*
 * Stand-in for the trial (billing) server of the game's network mode, which cannot be had here.
 * It listens on this machine's loopback and answers unpaid: each session that the game reports
 * uses one credit, and it never reports a purchase. Start: java -cp target/classes TrialServer
 * [port] [credits]; the JAD's Network-URL points the game at it.
 */
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class TrialServer implements HttpHandler
{
	private int credits;
	private int port;

	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? Integer.parseInt(args[1]) : 3);
	}

	public static HttpServer start(int port, int credits) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		TrialServer trial = new TrialServer();
		trial.credits = credits;
		trial.port = server.getAddress().getPort();
		server.createContext("/", trial);
		server.start();
		return server;
	}

	public synchronized void handle(HttpExchange exchange) throws java.io.IOException
	{
		String query = exchange.getRequestURI().getQuery();
		if(query != null && query.indexOf("op=stop") >= 0)
		{
			credits = Math.max(0, credits - 1);
			System.out.println("trial session reported: " + query);
		}
		String answer = "networkType=" + (credits > 0 ? 1 : 2) + "\ncreditsLeft=" + credits + "\npurchaseState=1\n"
				+ "purchaseUrl=http://localhost:" + port + "/buy\nlinkUrl=\n"
				+ "dialogTitle=BUY\ndialogText=No credits are left. Buy the full game to play on.\n";
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
