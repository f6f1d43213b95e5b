/*
 * Checks the management API service. The version list has one entry per item of the PlatformData
 * "component.versions" list, with the server first. Asking for license info throws
 * LicenseConfigurationException.
 */
package com.g1.dcg.managers.api;

import static org.junit.Assert.assertEquals;

import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;

import java.util.List;

import org.junit.Test;

public class ManagementAPIServiceTest {

    private final ManagementAPIService api = TestServer.client(ManagementAPIService.class, "ManagementAPIService");

    @Test
    public void listsComponentVersions() {
        List<VersionInfo> versions = api.getVersionInfo();
        // The count comes from the same PlatformData list, so the test follows that list rather
        // than a fixed number.
        assertEquals(PlatformData.list("component.versions").size(), versions.size());
        assertEquals("server", versions.get(0).getName());
        assertEquals("5.2.0", versions.get(0).getVersion());
    }

    @Test(expected = LicenseConfigurationException.class)
    public void refusesLicenseInfo() throws Exception {
        api.getLicenseInfo();
    }
}
