/*
 * Empty marker type identifying where an ad state event came from.
 */
package com.braberex.plugin.ads;

public interface AdEventSource {

}
