package com.g1.dcg.managers.access;

import java.util.HashSet;
import java.util.Set;

/**
 * A user account as the access service shows it: the roles it holds are its privileges.
 */
public class Account {

    private String name;
    private String password;
    private String description;
    private String emailAddress;
    private boolean enabled;
    private Set<Privilege> privileges = new HashSet<Privilege>();

    public Account() {
    }

    public Account(String name, String password, String description, String emailAddress,
                   boolean enabled, Set<Privilege> privileges) {
        this.name = name;
        this.password = password;
        this.description = description;
        this.emailAddress = emailAddress;
        this.enabled = enabled;
        this.privileges = privileges;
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

    public Set<Privilege> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(Set<Privilege> privileges) {
        this.privileges = privileges;
    }
}
