// Stand-in for the platform's ResourceBundleTransactionException.
package com.pb.spectrum.platform.server.transaction.api.bundle;

public class ResourceBundleTransactionException extends Exception {
}
