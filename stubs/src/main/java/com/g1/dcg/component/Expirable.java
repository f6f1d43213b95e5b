// Stand-in for the platform's Expirable: something with an expiration date.
package com.g1.dcg.component;

public interface Expirable {
    enum STATUS {
        ACTIVE, EXPIRING, EXPIRED
    }
}
