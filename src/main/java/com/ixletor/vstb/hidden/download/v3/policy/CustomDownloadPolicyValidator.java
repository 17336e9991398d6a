package com.ixletor.vstb.hidden.download.v3.policy;

/**
 * An application's own validator set on a download policy. While a policy carries one, the
 * default validator holds the download back (its suspend reason is a custom policy failure).
 */
public interface CustomDownloadPolicyValidator {
}
