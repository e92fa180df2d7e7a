/*
 * Plain public-field holder for one ad item's text attributes.
 */
package com.braberex.plugin.model;

public class AdItemData {

    public String type, packageName, actionUrl, imageUrl, description, status;
}
