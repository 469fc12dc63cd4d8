/*
 * Stand-in for the hospital trust's web API server (the addresses of com.jd.networking.AbstractApiModel),
 * written for this project because the real server cannot be had. It answers every address the app
 * calls from its own data file, stubs/server/data.json, computing each answer from the request: the
 * rows changed after a date, filters by hospital, department, doctor and ward, and the joined OPD rows.
 * Answers are {"success":1, "<list the app reads>": ...}, or {"success":0,"message":...} for a request
 * it cannot answer. It also serves the pages, images (solid-colour PNGs made on request) and the
 * placeholder video its data points at. It listens on loopback only, at the address that the system
 * property dropd.api names (default http://127.0.0.1:18089/dropd/api/).
 */
package com.jd.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class TrustApiServer {

	public static final String DEFAULT_API = "http://127.0.0.1:18089/dropd/api/";
	/** The twelve tables of getUpdatedData, in the order of GetUpdatedDataApi. */
	static final List<String> TABLES = Arrays.asList("hospital", "department", "ward_location", "map_details", "doctor", "opd",
			"video_gallery", "hospitaldepartment", "clinic", "emergency_services", "suchana_info", "hospital_info");
	/** Tables whose rows carry status and the created/modified fields; missing ones are filled in on load. */
	static final List<String> STANDARD = Arrays.asList("hospital", "department", "ward_location", "map_details", "doctor", "opd",
			"video_gallery", "clinic");
	/** JVM-wide marker (system properties are shared by every class loader): the API base already served. */
	private static final String MARK = "dropd.stub.started";
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final AtomicInteger REQUESTS = new AtomicInteger();

	private static final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private static final Set<String> files = new HashSet<String>();
	private static JsonObject links, pages;
	private static String origin, root, apiPath;

	/** Starts the server once per JVM on the address dropd.api names (set to the default when unset); returns that address. */
	public static synchronized String ensureStarted() {
		String api = System.getProperty("dropd.api");
		if (api == null) {
			api = DEFAULT_API;
			System.setProperty("dropd.api", api);
		}
		if (api.equals(System.getProperty(MARK))) {
			return api;
		}
		try {
			URI uri = URI.create(api);
			InetAddress host = InetAddress.getByName(uri.getHost());
			if (!host.isLoopbackAddress()) {
				throw new IllegalStateException("dropd.api must name a loopback address: " + api);
			}
			origin = "http://" + uri.getHost() + ":" + uri.getPort();
			apiPath = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
			root = apiPath.substring(0, apiPath.lastIndexOf('/', apiPath.length() - 2) + 1);
			load();
			HttpServer server = HttpServer.create(new InetSocketAddress(host, uri.getPort()), 0);
			server.createContext("/", TrustApiServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "trust-api-stub");
				t.setDaemon(true);
				return t;
			}));
			// Started from a daemon thread, so that its dispatcher thread is a daemon too and never keeps the JVM alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty(MARK, api);
			return api;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("cannot start the trust API stand-in on " + api, e);
		}
	}

	/** API requests served so far (pages and images not counted), asked of the running server so any class loader sees it. */
	public static int requestCount() {
		try (Scanner s = new Scanner(new URL(ensureStarted().replaceAll("[^/]+/$", "") + "stub-requests").openStream())) {
			return s.nextInt();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads stubs/server/data.json (or data.json on the class path), fills the row defaults and makes relative addresses absolute. */
	private static void load() throws Exception {
		File f = new File("stubs/server/data.json");
		InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : TrustApiServer.class.getResourceAsStream("/data.json");
		if (in == null) {
			throw new IllegalStateException("stubs/server/data.json not found from " + new File("").getAbsolutePath());
		}
		JsonObject d;
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (String t : TABLES) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : d.has(t) ? d.getAsJsonArray(t) : new JsonArray()) {
				JsonObject row = e.getAsJsonObject();
				if (STANDARD.contains(t)) {
					String[] kv = {"created_date", str(row, "modified_date"), "created_by", "admin", "modified_by", "admin", "status", "active"};
					for (int i = 0; i < kv.length; i += 2) {
						if (!row.has(kv[i])) {
							row.addProperty(kv[i], kv[i + 1]);
						}
					}
				}
				link(row, key -> key.endsWith("_url"));
				list.add(row);
			}
			tables.put(t, list);
		}
		links = d.getAsJsonObject("links");
		link(links, key -> true);
		pages = d.getAsJsonObject("pages");
	}

	/** A relative address in the data is one of this server's files: remember it and put the server's address in front. */
	private static void link(JsonObject row, Predicate<String> which) {
		for (Map.Entry<String, JsonElement> e : row.entrySet()) {
			String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
			if (which.test(e.getKey()) && !v.isEmpty() && !v.startsWith("http")) {
				files.add(v);
				e.setValue(new JsonPrimitive(origin + root + v));
			}
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(), rel = path.startsWith(root) ? path.substring(root.length()) : "";
			if (path.startsWith(apiPath)) {
				REQUESTS.incrementAndGet();
				JsonObject answer;
				try {
					answer = answer(path.substring(apiPath.length()), query(ex.getRequestURI().getRawQuery()));
				} catch (RuntimeException e) {
					answer = fail("Bad request: " + e.getMessage());
				}
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else if (rel.equals("stub-requests")) {
				send(ex, 200, "text/plain", String.valueOf(REQUESTS.get()).getBytes(StandardCharsets.UTF_8));
			} else if (pages.has(rel)) {
				send(ex, 200, "text/html; charset=utf-8", pages.get(rel).getAsString().getBytes(StandardCharsets.UTF_8));
			} else if (files.contains(rel) && rel.endsWith(".png")) {
				BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 96 * 96; i++) {
					img.setRGB(i % 96, i / 96, 0x406080 ^ (rel.hashCode() & 0x7f7f7f));
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
			} else if (files.contains(rel) && rel.endsWith(".mp4")) {
				send(ex, 200, "video/mp4", ("placeholder video " + rel).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "application/json; charset=utf-8", GSON.toJson(fail("Not found: " + path)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return q;
	}

	private static JsonObject answer(String name, Map<String, String> q) {
		String hospital = q.get("hospital_id"), department = q.get("department_id"), doctor = q.get("doctor_id");
		JsonArray out = new JsonArray();
		switch (name) {
		case "getLastUpdatedDates": {
			JsonObject d = new JsonObject();
			for (String t : TABLES) {
				String newest = "";
				for (JsonObject r : rows(t)) {
					newest = date(r).compareTo(newest) > 0 ? date(r) : newest;
				}
				d.addProperty(t, newest);
			}
			for (Map.Entry<String, JsonElement> e : links.entrySet()) {
				d.add(e.getKey(), e.getValue());
			}
			return ok("data", d);
		}
		case "getUpdatedData": {
			String table = q.get("table"), last = q.get("last_date");
			if (!TABLES.contains(table)) {
				return fail("Unknown table: " + table);
			}
			if (last == null || !last.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
				return fail("last_date must be yyyy-MM-dd HH:mm:ss, not " + last);
			}
			boolean all = hospital == null || hospital.isEmpty() || hospital.equals("0");
			for (JsonObject r : rows(table)) {
				if (date(r).compareTo(last) > 0 && (all || !r.has("hospital_id") || str(r, "hospital_id").equals(hospital))) {
					out.add(r);
				}
			}
			return ok(table, out);
		}
		case "getHospitals":
			for (JsonObject h : active("hospital")) {
				if (department == null || linked(str(h, "hospital_id"), department)) {
					JsonObject r = h.deepCopy();
					r.addProperty("address", str(h, "address_1") + " " + str(h, "address_2"));
					r.addProperty("hospital_number", str(h, "phone_number"));
					r.addProperty("addimg_url", str(h, "advertisement_image_url"));
					if (department != null) {
						r.addProperty("department_id", department);
						r.addProperty("department_name", str(find("department", "department_id", department), "department_name"));
					}
					out.add(r);
				}
			}
			return list("hospital", out, "No hospitals found");
		case "getDepartments":
			for (JsonObject d : active("department")) {
				if (hospital == null || linked(hospital, str(d, "department_id"))) {
					JsonObject r = d.deepCopy();
					if (hospital != null) {
						r.addProperty("hospital_id", hospital);
						r.addProperty("hospital_name", str(find("hospital", "hospital_id", hospital), "hospital_name"));
					}
					out.add(r);
				}
			}
			return list("department", out, "No departments found");
		case "getDoctors":
			return list("doctor", opds(null, null, null), "No doctors found");
		case "getOPD":
			if (doctor == null && (hospital == null || department == null)) {
				return fail("getOPD needs hospital_id and department_id, or doctor_id");
			}
			return list("opd", doctor != null ? opds(doctor, null, null) : opds(null, hospital, department), "No OPD found");
		case "getWardLocations":
		case "getMapDetails": {
			if (hospital == null) {
				return fail(name + " needs hospital_id");
			}
			String table = name.equals("getMapDetails") ? "map_details" : "ward_location", ward = q.get("ward_location_id");
			for (JsonObject w : active(table)) {
				if (str(w, "hospital_id").equals(hospital) && (ward == null || ward.equals("0") || str(w, "ward_location_id").equals(ward))) {
					JsonObject r = withHospitalName(w);
					if (table.equals("map_details")) {
						r.addProperty("location_of_wdo_marathi", str(w, "location_wdo_marathi"));
						r.addProperty("location_name", str(find("ward_location", "ward_location_id", str(w, "ward_location_id")), "location_name"));
					}
					out.add(r);
				}
			}
			return list(table, out, table.equals("map_details") ? "No wards found" : "No ward locations found");
		}
		case "getSuchana":
		case "getHospitalInfo": {
			String table = name.equals("getSuchana") ? "suchana_info" : "hospital_info";
			JsonObject row = find(table, "hospital_id", hospital);
			if (row == null || !isActive(find("hospital", "hospital_id", hospital))) {
				return fail("No " + (name.equals("getSuchana") ? "notice" : "information") + " for hospital " + hospital);
			}
			return ok(table, row.get(table));
		}
		case "getEmergencyServices":
			rows("emergency_services").forEach(out::add);
			return list("emergency_services", out, "No emergency services found");
		case "getVideoGallery":
			for (JsonObject v : active("video_gallery")) {
				out.add(withHospitalName(v));
			}
			return list("video_gallery", out, "No videos found");
		default:
			return fail("Unknown request: " + name);
		}
	}

	/** OPD rows joined with their doctor, hospital, department and the doctor's clinic, in the shape of DoctorModel. */
	private static JsonArray opds(String doctor, String hospital, String department) {
		JsonArray out = new JsonArray();
		for (JsonObject o : active("opd")) {
			JsonObject doc = find("doctor", "doctor_id", str(o, "doctor_id")), h = find("hospital", "hospital_id", str(o, "hospital_id"));
			JsonObject dep = find("department", "department_id", str(o, "department_id")), c = find("clinic", "doctor_id", str(o, "doctor_id"));
			if (!isActive(doc) || !isActive(h) || !isActive(dep) || (doctor != null && !doctor.equals(str(o, "doctor_id")))
					|| (hospital != null && !(hospital.equals(str(o, "hospital_id")) && department.equals(str(o, "department_id"))))) {
				continue;
			}
			JsonObject r = o.deepCopy();
			r.addProperty("name", str(doc, "first_name") + " " + str(doc, "last_name"));
			r.addProperty("photo_url", str(doc, "photo_url"));
			r.addProperty("hospital_name", str(h, "hospital_name"));
			r.addProperty("hospital_address", str(h, "address_1") + " " + str(h, "address_2"));
			r.addProperty("hospital_number", str(h, "phone_number"));
			r.addProperty("department_name", str(dep, "department_name"));
			// A doctor without a clinic gets null clinic fields, so that the app stores no clinic row for him.
			boolean clinic = isActive(c);
			for (String k : new String[] {"clinic_id", "clinic_name", "clinic_phone", "clinic_days", "clinic_in_time", "clinic_out_time"}) {
				r.add(k, clinic ? c.get(k) : JsonNull.INSTANCE);
			}
			r.add("clinic_address", clinic ? new JsonPrimitive(str(c, "clinic_address1") + " " + str(c, "clinic_address2")) : JsonNull.INSTANCE);
			out.add(r);
		}
		return out;
	}

	private static JsonObject withHospitalName(JsonObject row) {
		JsonObject r = row.deepCopy();
		r.addProperty("hospital_name", str(find("hospital", "hospital_id", str(row, "hospital_id")), "hospital_name"));
		return r;
	}

	/** True when an active hospital and an active department are linked. */
	private static boolean linked(String hospital, String department) {
		return isActive(find("hospital", "hospital_id", hospital)) && isActive(find("department", "department_id", department))
				&& rows("hospitaldepartment").stream().anyMatch(l -> str(l, "hospital_id").equals(hospital) && str(l, "department_id").equals(department));
	}

	private static List<JsonObject> rows(String table) {
		return tables.getOrDefault(table, Collections.<JsonObject>emptyList());
	}

	/** Rows whose status is not "inactive" (the app's own rule, DBHelper's status NOT LIKE 'inactive'). */
	private static List<JsonObject> active(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows(table));
		list.removeIf(r -> !isActive(r));
		return list;
	}

	private static boolean isActive(JsonObject r) {
		return r != null && !str(r, "status").equalsIgnoreCase("inactive");
	}

	private static JsonObject find(String table, String key, String value) {
		return rows(table).stream().filter(r -> str(r, key).equals(value)).findFirst().orElse(null);
	}

	/** The change date of a row: modified_date, or emergency_service_updated for the emergency text. */
	private static String date(JsonObject r) {
		return r.has("modified_date") ? str(r, "modified_date") : str(r, "emergency_service_updated");
	}

	private static String str(JsonObject r, String key) {
		return r == null || !r.has(key) || r.get(key).isJsonNull() ? "" : r.get(key).getAsString();
	}

	private static JsonObject ok(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.addProperty("success", 1);
		o.add(key, value);
		return o;
	}

	/** A list answer. With no rows it is a failure: the app, finding nothing stored, would otherwise ask again and again. */
	private static JsonObject list(String key, JsonArray rows, String none) {
		return rows.size() > 0 ? ok(key, rows) : fail(none);
	}

	private static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", 0);
		o.addProperty("message", message);
		return o;
	}
}
