package com.daltenex.lionet.base;

/**
 * Data-binding variable ids, as the data-binding compiler would generate them. Kept in the sources
 * because this build runs no data-binding compiler.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
