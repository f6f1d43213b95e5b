// Stand-in for the platform's SecurityHelper: the user of the current request and that user's roles.
package com.g1.dcg.server.security;

import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;

import java.util.HashSet;
import java.util.Set;

public final class SecurityHelper {
    private static final ThreadLocal<String> USER = new ThreadLocal<>();
    private static volatile AccountConfigurationManager accounts;

    private SecurityHelper() {
    }

    public static void setAccountConfigurationManager(AccountConfigurationManager mgr) {
        accounts = mgr;
    }

    public static String getLoggedInUser() {
        return USER.get();
    }

    public static void setLoggedInUser(String user) {
        USER.set(user);
    }

    public static Set<String> getLoggedInRoles() throws AccountConfigurationException {
        String user = getLoggedInUser();
        UserAccount account = user == null ? null : accounts.getAccount(user);
        return account == null ? new HashSet<String>() : new HashSet<String>(account.getRoles());
    }
}
