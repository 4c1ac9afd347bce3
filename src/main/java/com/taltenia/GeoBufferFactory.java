/*
 * Base for geometry sources. Subclasses fill the index, position and texture-coordinate buffers
 * and set mNum, then makeBuffer expands the indexed data into one interleaved vertex array.
 */
package com.taltenia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class GeoBufferFactory {
	protected FloatBuffer mVertexData = null, mTexCoods = null,
			mSpareBufferC = null;
	protected ShortBuffer indexBuffer = null;
	protected FloatBuffer mSpareBufferE = null;

	protected int mNum = 0;

	public final int getNum() {
		return mNum;
	}

	public final FloatBuffer makeBuffer() {
		// Each of the mNum indices gets 5 floats (x, y, z, u, v), which is 20 bytes in native
		// order.
		FloatBuffer mResult = ByteBuffer.allocateDirect(4 * mNum * 5)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		int pos = 0, index = 0;
		for (int i = 0; i < mNum; i++) {
			// Example: index 4 reads positions 12 to 14 and texture coordinates 8 to 9. The
			// absolute puts leave the result's position at 0.
			index = indexBuffer.get(i);
			mResult.put(pos++, mVertexData.get(index * 3));
			mResult.put(pos++, mVertexData.get(index * 3 + 1));
			mResult.put(pos++, mVertexData.get(index * 3 + 2));
			mResult.put(pos++, mTexCoods.get(index * 2));
			mResult.put(pos++, mTexCoods.get(index * 2 + 1));
		}
		return mResult;
	}
}
