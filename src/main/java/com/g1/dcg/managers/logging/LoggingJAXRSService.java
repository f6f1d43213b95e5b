/*
 * Exposes log files from the platform log directory as plain-text REST downloads under /log. A
 * bare /log returns the default wrapper.log, and /log/{filename} resolves the name against
 * ConfigSystemUtils.LOG_DIR. A file is served only when it exists and its normalized path lies
 * strictly inside that directory, and both endpoints require READ permission on
 * 'Platform.Logging'.
 */
package com.g1.dcg.managers.logging;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.util.StreamingOutputStreamCopier;
import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

import org.springframework.security.access.prepost.PreAuthorize;

@Path("/log")
@Manager
public class LoggingJAXRSService
{
    /**
     * Served by the bare /log path by passing it through getLog, so it gets the same existence and
     * directory checks.
     */
    private static final String DEFAULT_LOG = "wrapper.log";
    
    @GET
    @Path("/")
    @Produces(MediaType.TEXT_PLAIN)
    @PreAuthorize("hasPermission('log', 'Platform.Logging', 'READ')")
    public StreamingOutput getDefaultLog()
        throws FileNotFoundException
    {
        return getLog(DEFAULT_LOG);
    }

    @GET
    @Path("/{filename}")
    @Produces(MediaType.TEXT_PLAIN)
    @PreAuthorize("hasPermission('log', 'Platform.Logging', 'READ')")
    public StreamingOutput getLog(@PathParam("filename") String filename)
        throws FileNotFoundException
    {
        // The filename comes straight from the URL path and may hold "..", so the resolved file is
        // checked below before it is opened.
        File file = new File(ConfigSystemUtils.LOG_DIR, filename);
        // A missing file and a path that escapes the directory both end in the same
        // FileNotFoundException, so the response does not reveal which check failed.
        if (file.exists() && isInsideLogDir(file))
        {
            // The file is opened here, before any output is written, so a file that cannot be
            // opened fails at this point with FileNotFoundException.
            return new StreamingOutputStreamCopier(new FileInputStream(file));
        }
        else
        {
            throw new FileNotFoundException("Unable to find log file: " + filename);
        }
    }

    // Rejects names such as "../x" that resolve outside the log directory
    private boolean isInsideLogDir(File file)
    {
        // Appending "." and then normalizing gives the directory in the same absolute, normalized
        // form as the file path, so the two can be compared element by element.
        java.nio.file.Path logDir = new File(ConfigSystemUtils.LOG_DIR, ".").getAbsoluteFile().toPath().normalize();
        java.nio.file.Path logPath = file.getAbsoluteFile().toPath().normalize();
        // Path.startsWith compares whole name elements, so a sibling such as "logs2" does not
        // match "logs"; the equality check rejects "." or an empty name, which resolves to the
        // directory itself.
        return logPath.startsWith(logDir) && !logPath.equals(logDir);
    }
}
