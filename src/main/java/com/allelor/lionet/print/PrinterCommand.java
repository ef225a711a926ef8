package com.allelor.lionet.print;

/**
 * The command language a connected printer answers to: ESC/POS (receipt) or TSC/TSPL (label).
 */
public enum PrinterCommand {
    ESC,
    TSC
}
