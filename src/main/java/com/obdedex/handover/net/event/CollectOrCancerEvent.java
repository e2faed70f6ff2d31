/*
 * An empty marker type with no fields or methods; only its type carries meaning.
 */
package com.obdedex.handover.net.event;

public class CollectOrCancerEvent {
}
