/*
 * Holds pending AdTask entries in a revenue-ordered priority queue, labeled for logging, and hands
 * them all out at once.
 */
package com.adsdk.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class PendingEventQueue {
  public static final String TAG = "s0";
  public final String label;
  /**
   * Initial capacity 15; ordering comes from RevenueComparator.
   */
  public final Queue<AdTask> pending = new PriorityQueue<>(15, new RevenueComparator());

  public PendingEventQueue(String label) {
    this.label = label;
  }

  public synchronized List drainReadyEvents() {
    // Invalid tasks are discarded first, then the rest are copied out and the queue emptied, so
    // each task is returned at most once.
    Iterator<AdTask> iterator = pending.iterator();
    while (iterator.hasNext()) {
      if (!iterator.next().isValid()) {
        iterator.remove();
      }
    }
    List events = new ArrayList<>(pending);
    pending.clear();
    Logger2.logDebugWithTag(TAG, label + " get " + events.size() + ", " + pending.size() + " left");
    return events;
  }

  // 按收益从高到低排序
  public static class RevenueComparator implements Comparator<AdTask> {
    @Override
    public int compare(AdTask o1, AdTask o2) {
      // Revenue is scaled by 1000 and truncated: 0.0025 against 0.0019 gives 1 - 2 = -1, so the
      // higher one comes first; 0.0012 and 0.0018 both become 1 and compare equal.
      return (int) (o2.getMaxAd().getRevenue() * 1000.0) - (int) (o1.getMaxAd().getRevenue() * 1000.0);
    }
  }

}
