/*
 * Marker type with no members, implemented by UrlDownloadDescription.
 */
package com.ixletor.vstb.exposed.download;

public interface IDownloadDescription {
}
