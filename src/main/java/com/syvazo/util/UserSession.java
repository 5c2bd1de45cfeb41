/*
 * Holds the current user and data entry in one instance, created when the class loads and returned
 * by getInstance. Both fields stay null until their setters run. Each setter returns the session
 * so calls can be chained.
 */
package com.syvazo.util;

import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.UserEntry;

/**
 * The logged-in session. The login that fills it is not part of this code.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    private UserEntry user;
    private MultiDataEntry multiDataEntry;

    public static UserSession getInstance() {
        return instance;
    }

    public UserEntry getUser() {
        return user;
    }

    public UserSession setUser(UserEntry user) {
        this.user = user;
        return this;
    }

    public MultiDataEntry getMultiDataEntry() {
        return multiDataEntry;
    }

    public UserSession setMultiDataEntry(MultiDataEntry multiDataEntry) {
        this.multiDataEntry = multiDataEntry;
        return this;
    }
}
