/*
 * Calls the management server's REST endpoints with HttpURLConnection. It downloads files from the
 * exports and log folders, fetches view archives, and starts and cleans up a remote stage. request
 * calls TestServer.server() first and opens a connection to REST_PATH plus the given path. body
 * asserts status 200 and decodes the response as UTF-8. viewArchive is public because the console
 * test also uses it to place an archive in the server home.
 */
package com.g1.dcg.managers.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.managers.ManagementServer;
import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/** The REST resources: exports, logs, view archives of this server and remote stages. */
public class RestResourcesTest {

    /** Writes a view archive (version 1.0, stages A and B) to a home folder and returns its bytes. */
    public static byte[] viewArchive(File home, String name) throws Exception {
        // The jar holds only a manifest, with Implementation-Version 1.0 and a Stages attribute
        // "A, B". Manifest-Version is set because the other main attributes are not written
        // without it.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Stages", "A, B");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new JarOutputStream(bytes, manifest).close();
        // Writes name.jar into the viewarchives folder under home; Files.write fails if that
        // folder does not exist.
        Files.write(new File(home, "viewarchives/" + name + ".jar").toPath(), bytes.toByteArray());
        return bytes.toByteArray();
    }

    private static HttpURLConnection request(String method, String path) throws Exception {
        TestServer.server();
        HttpURLConnection request =
                (HttpURLConnection) new URL(TestServer.url(ManagementServer.REST_PATH + path)).openConnection();
        request.setRequestMethod(method);
        return request;
    }

    public static HttpURLConnection get(String path) throws Exception {
        return request("GET", path);
    }

    private static String body(HttpURLConnection response) throws Exception {
        // Any status other than 200 fails here before the body is read.
        assertEquals(200, response.getResponseCode());
        return new String(response.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void write(File folder, String name, String text) throws Exception {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void streamsAnExportFileAndNothingOutsideTheFolder() throws Exception {
        TestServer.server();
        // secret.txt sits in the server home outside the exports folder; an encoded "../" path to
        // it must give 404, the same as a missing file.
        write(ConfigSystemUtils.EXPORTS_DIR, "flow.zip", "exported");
        write(TestServer.server().getHome(), "secret.txt", "secret");
        assertEquals("exported", body(get("/Exports/flow.zip")));
        assertEquals(404, get("/Exports/missing.zip").getResponseCode());
        assertEquals(404, get("/Exports/..%2Fsecret.txt").getResponseCode());
    }

    @Test
    public void streamsALogFileAndNothingOutsideTheFolder() throws Exception {
        TestServer.server();
        write(ConfigSystemUtils.LOG_DIR, "wrapper.log", "wrapper");
        write(ConfigSystemUtils.LOG_DIR, "server.log", "server");
        write(TestServer.server().getHome(), "secret.txt", "secret");
        // /log with no file name returns the wrapper log; a named file is read from the same
        // folder, and an encoded "../" must not give 200.
        assertEquals("wrapper", body(get("/log")));
        assertEquals("server", body(get("/log/server.log")));
        assertNotEquals(200, get("/log/..%2Fsecret.txt").getResponseCode());
    }

    @Test
    public void streamsAViewArchiveOfThisServer() throws Exception {
        TestServer.server();
        // The bytes served must equal the jar written; an unknown archive name, or an unknown
        // serverId query, gives 404.
        byte[] jar = viewArchive(TestServer.server().getHome(), "localview");
        HttpURLConnection get = get("/viewarchive/localview");
        assertEquals(200, get.getResponseCode());
        assertArrayEquals(jar, get.getInputStream().readAllBytes());
        assertEquals(404, get("/viewarchive/missing").getResponseCode());
        assertEquals(404, get("/viewarchive/localview?serverId=unknown").getResponseCode());
    }

    @Test
    public void startsAndCleansUpARemoteStage() throws Exception {
        // Starting a request id that is still active must fail. Cleanup answers 204 and frees the
        // id, so a second start succeeds. The last DELETE removes that request again.
        String request = "{\"stageName\":\"Sorter\",\"requestId\":\"r-1\"}";
        assertTrue(body(start(request)).contains("\"requestId\":\"r-1\""));
        assertNotEquals(200, start(request).getResponseCode());
        assertEquals(204, request("DELETE", "/remotestage/cleanup/r-1").getResponseCode());
        assertEquals(200, start(request).getResponseCode());
        request("DELETE", "/remotestage/cleanup/r-1").getResponseCode();
    }

    private static HttpURLConnection start(String json) throws Exception {
        HttpURLConnection post = request("POST", "/remotestage/start");
        post.setRequestProperty("Content-Type", "application/json");
        post.setRequestProperty("Accept", "application/json");
        // setDoOutput must come before getOutputStream; the body is written and closed here, so
        // the caller's getResponseCode sends the complete request.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return post;
    }
}
