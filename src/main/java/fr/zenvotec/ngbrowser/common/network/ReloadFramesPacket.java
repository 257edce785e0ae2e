/*
 * Carries a reload request's dimension, position and radius. write and read must keep the same
 * order, an int, three doubles and an int, which is 32 bytes in all.
 */
package fr.zenvotec.ngbrowser.common.network;

import fr.zenvotec.networklib.common.NGPacket;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Asks the clients in a dimension to reload the frames within a radius of a position.
 */
public class ReloadFramesPacket extends NGPacket {

    public int dimension;
    public double posX, posY, posZ;
    public int radius;

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(dimension);
        out.writeDouble(posX);
        out.writeDouble(posY);
        out.writeDouble(posZ);
        out.writeInt(radius);
    }

    @Override
    public void read(DataInput in) throws IOException {
        dimension = in.readInt();
        posX = in.readDouble();
        posY = in.readDouble();
        posZ = in.readDouble();
        radius = in.readInt();
    }

}
