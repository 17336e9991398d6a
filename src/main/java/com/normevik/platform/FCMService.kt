/*
 * Declares an empty class with no members or behavior.
 */
package com.normevik.platform

class FCMService
