// Stand-in for the printer vendor SDK (com.printer.command, a local jar no registry serves).
package com.printer.command;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the printer vendor SDK's FactoryCommand (local jar, served by no registry): gives a
 * plain self-test page in the printer's command language, 0 = ESC/POS, 1 = TSC/TSPL.
 */
public class FactoryCommand {
    public static byte[] getSelfTest(int type) {
        String page = type == 1
                ? "SIZE 40 mm,30 mm\r\nCLS\r\nTEXT 10,10,\"3\",0,1,1,\"SELF TEST\"\r\nPRINT 1\r\n"
                : "\u001b@SELF TEST\n\n\n";
        return page.getBytes(StandardCharsets.US_ASCII);
    }
}
