/*
 * Empty tag-to-layout-id map, so getLayoutId always answers 0.
 */
package com.melretec.ossdk.agent;

import java.util.HashMap;

public abstract class LayoutIdMap {

    public final static HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
}
