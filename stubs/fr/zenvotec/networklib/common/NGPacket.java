// Replacement of the network library fr.zenvotec.networklib, written from its callers.
package fr.zenvotec.networklib.common;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NGPacket {
    public abstract void write(DataOutput out) throws IOException;

    public abstract void read(DataInput in) throws IOException;
}
