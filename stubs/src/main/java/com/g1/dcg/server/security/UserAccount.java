// Stand-in for the platform's UserAccount: a user with the names of its roles.
package com.g1.dcg.server.security;

import java.util.HashSet;
import java.util.Set;

public class UserAccount {
    private String name;
    private String password;
    private String description;
    private String emailAddress;
    private boolean enabled;
    private Set<String> roles = new HashSet<>();

    public UserAccount() {
    }

    public UserAccount(String name, String password, String description, String emailAddress, boolean enabled,
            Set<String> roles) {
        this.name = name;
        this.password = password;
        this.description = description;
        this.emailAddress = emailAddress;
        this.enabled = enabled;
        this.roles = roles;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
