/*
 * Serves every path through one synchronized handler, so the user and card maps and the two
 * counters are touched by one request at a time. The path code returns a blank PNG, while paths
 * starting UPay_ read request lines into Properties, let answer fill the reply and give any
 * refusal text, and set RespCode to 0000 or 0001 to match. A name must be registered before its
 * other requests succeed, and cards exist only after a bind request.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Stand-in for the card plug-in's payment server: a small HTTP server on loopback with its users and their cards in
 * memory. Each request is named by its path and carries key=value lines both ways. Payments answer unpaid unless a
 * test calls setPaid(true).
 */
public class PayServer implements HttpHandler {
	private static boolean paid;
	private final Map<String, Properties> users = new HashMap<String, Properties>();
	private final Map<String, List<Properties>> cards = new HashMap<String, List<Properties>>();
	private int codes;
	private int bindIds;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new PayServer());
		server.start();
		return server;
	}

	public static void setPaid(boolean value){paid = value;}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(1);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (action.equals("code"))
			ImageIO.write(new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "png", body);
		else if (action.startsWith("UPay_")) {
			Properties in = new Properties(), out = new Properties();
			in.load(exchange.getRequestBody());
			String refused = answer(action, in, out, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/code");
			out.setProperty("RespCode", refused == null ? "0000" : "0001");
			out.setProperty("RespDesc", refused == null ? "处理成功" : refused);
			out.store(body, null);
		}
		exchange.sendResponseHeaders(body.size() > 0 ? 200 : 404, body.size());
		exchange.getResponseBody().write(body.toByteArray());
		exchange.close();
	}

	/** Fills the answer; returns why the request is refused, or null. */
	private String answer(String action, Properties in, Properties out, String codeUrl) {
		String name = in.getProperty("Name");
		Properties user = users.get(name);
		List<Properties> own = cards.get(name);
		if (action.equals("UPay_5_10_Image_Checkout_Code")) {
			out.setProperty("ImageUrl", codeUrl + "?" + ++codes);
			return null;
		}
		if (action.equals("UPay_5_1_Register")) {
			if (user != null)
				return "用户名已存在";
			users.put(name, in);
			cards.put(name, new ArrayList<Properties>());
			return null;
		}
		if (user == null || action.equals("UPay_5_2_Login") && !user.getProperty("Password").equals(in.getProperty("Password")))
			return "用户名或密码错误";
		Properties card = null;
		for (Properties each : own)
			if (each.getProperty("BindId").equals(in.getProperty("BindId")) || action.equals("UPay_5_2_Login") && each.getProperty("IsDefault").equals("1"))
				card = each;
		if (action.equals("UPay_5_2_Login")) {
			out.setProperty("MobileNumber", user.getProperty("MobileNumber"));
			out.setProperty("DefaultBindId", card == null ? "" : card.getProperty("BindId"));
			out.setProperty("DefaultPan", card == null ? "" : masked(card.getProperty("Pan")));
		} else if (action.equals("UPay_6_1_Bank_Card_List")) {
			out.setProperty("Count", String.valueOf(own.size()));
			for (int i = 0; i < own.size(); i++)
				for (String key : new String[] {"PanBank", "PanType", "Pan", "BindId", "IsDefault"})
					out.setProperty(key + i, own.get(i).getProperty(key));
		} else if (action.equals("UPay_6_2_Bind_Bank_Card")) {
			in.setProperty("BindId", String.valueOf(++bindIds));
			in.setProperty("PanBank", "发卡行" + in.getProperty("Pan").substring(0, 6));
			own.add(in);
			if (in.getProperty("IsDefault").equals("1"))
				makeDefault(own, in);
		} else if (!action.equals("UPay_5_3_Get_Mobile_Mac")) {
			if (card == null)
				return "银行卡不存在";
			if (action.equals("UPay_6_3_Default_Bank_Card"))
				makeDefault(own, card);
			else if (action.equals("UPay_6_4_Remove_Bank_Card"))
				own.remove(card);
			else if (action.equals("UPay_6_5_Query_Balance"))
				out.setProperty("Balance", "0.00");
			else if (action.equals("UPay_7_1_Pay") && !paid)
				return "支付未成功：扣款被拒绝";
		}
		return null;
	}

	private static void makeDefault(List<Properties> own, Properties card) {
		for (Properties each : own)
			each.setProperty("IsDefault", each == card ? "1" : "0");
	}

	private static String masked(String pan){return pan.substring(0, 4) + "****" + pan.substring(pan.length() - 4);}
}
