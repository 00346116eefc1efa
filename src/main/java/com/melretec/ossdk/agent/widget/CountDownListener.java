/*
 * Empty interface: it declares no methods for implementers to provide.
 */
package com.melretec.ossdk.agent.widget;

public interface CountDownListener {
}
