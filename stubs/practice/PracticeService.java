/*
 * Replacement for the practice's SOAP service, which can't be had here. It answers the
 * member-data call (GetMemberData) for the member id in the request from the data file
 * member-<id>.xml of its data folder (stubs/data), with a SOAP fault for an unknown member, and
 * serves the folder's other files (the YouTube feed, the images) as application/octet-stream.
 * In the files, "{base}" stands for this server's own address.
 */
package practice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PracticeService {

	private static final Pattern MEMBER_ID = Pattern.compile("<memberId>\\s*(\\d+)\\s*</memberId>");

	/**
	 * Starts the service on the loopback address; port 0 takes a free port.
	 */
	public static HttpServer start(int port, final File dataDir) throws IOException {
		HttpServer mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final String mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
		mServer.createContext("/", exchange -> {
			try {
				if (exchange.getRequestMethod().equals("POST"))
					answerMemberData(exchange, dataDir, mBase);
				else
					serveFile(exchange, dataDir, mBase);
			} finally {
				exchange.close();
			}
		});
		mServer.start();
		return mServer;
	}

	private static void answerMemberData(HttpExchange exchange, File dataDir, String base) throws IOException {
		String mRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher mMatcher = MEMBER_ID.matcher(mRequest);
		File mData = mMatcher.find() ? new File(dataDir, "member-" + mMatcher.group(1) + ".xml") : null;
		String mBody;
		int mStatus;
		if (mData != null && mData.isFile()) {
			mStatus = HttpURLConnection.HTTP_OK;
			mBody = "<GetMemberDataResponse xmlns=\"http://tempuri.org/\">"
					+ Files.readString(mData.toPath()).replace("{base}", base) + "</GetMemberDataResponse>";
		} else {
			mStatus = HttpURLConnection.HTTP_INTERNAL_ERROR;
			mBody = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown member</faultstring></soap:Fault>";
		}
		byte[] mBytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + mBody
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		send(exchange, mStatus, mBytes);
	}

	private static void serveFile(HttpExchange exchange, File dataDir, String base) throws IOException {
		String mPath = exchange.getRequestURI().getPath();
		File mFile = new File(dataDir, mPath);
		if (mPath.contains("..") || !mFile.isFile()) {
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, new byte[0]);
			return;
		}
		byte[] mBytes = Files.readAllBytes(mFile.toPath());
		if (mPath.endsWith(".xml"))
			mBytes = new String(mBytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
		// Not image/*: the JVM's URL.getContent() would turn that into an ImageProducer.
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		send(exchange, HttpURLConnection.HTTP_OK, mBytes);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream mOutputStream = exchange.getResponseBody();
		mOutputStream.write(body);
		mOutputStream.close();
	}

	/**
	 * Runs the service: arguments are the port (8089) and the data folder (stubs/data).
	 */
	public static void main(String[] args) throws IOException {
		int mPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File mDataDir = new File(args.length > 1 ? args[1] : "stubs/data");
		HttpServer mServer = start(mPort, mDataDir);
		System.out.println("Practice service on http://127.0.0.1:" + mServer.getAddress().getPort() + "/Service.asmx");
	}
}
