/*
 * Collects byte chunks under a key in one fixed buffer and counts the puts since the last reset.
 */
package com.daltenex.lionet.reactnative.module.ble;

import java.nio.ByteBuffer;

public class NotifyBufferContainer {
  public final String key;
  public ByteBuffer items;
  public final Integer maxCount;
  private Integer bufferCount;

  public NotifyBufferContainer(String key, Integer length) {
    this.key = key;
    this.maxCount = length;
    resetBuffer();
  }

  public void resetBuffer() {
    bufferCount = 0;
    // Holds maxCount*20 bytes, so 5 gives 100; filling past that makes ByteBuffer.put throw
    // BufferOverflowException.
    items = ByteBuffer.wrap(new byte[this.maxCount * 20]);
  }

  public void put(byte[] data) {
    this.bufferCount++;
    this.items.put(data);
  }

  public Integer size() {
    return bufferCount;
  }
}
