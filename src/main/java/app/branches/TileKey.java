/*
 * Identifies a map tile by four integer edges so it can key the manager's tile map. As the manager
 * builds them, row1 is the upper latitude, row2 the lower latitude, and col1 and col2 are
 * longitudes one degree apart. equals and hashCode both use all four values.
 */
package app.branches;

import app.util.StringUtils;

public class TileKey {
	public final int row1;
	public final int col1;
	public final int row2;
	public final int col2;
	
	public TileKey(int row1, int col1, int row2, int col2) {
		this.row1 = row1;
		this.col1 = col1;
		this.row2 = row2;
		this.col2 = col2;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this)
			return true;
		else if(!(obj instanceof TileKey))
			return false;
		else {
			TileKey o = (TileKey)obj;
			return row1 == o.row1 && col1 == o.col1 && row2 == o.row2 && col2 == o.col2;
		}
		
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		// Weighted sum of the four edges, so equal keys always hash alike; for example, (1,0,0,1)
		// gives 17 + 73 = 90.
		hashCode += 17 * row1;
		hashCode += 31 * col1;
		hashCode += 53 * row2;
		hashCode += 73 * col2;

		return hashCode;
	}

	/*
	 * Format used is:
	 *	(<top>,<left>,<bottom>,<right>)
	 */
	@Override
	public String toString() {
		StringBuilder sb = StringUtils.newBuilder("(");
		
		sb.append(row1).append(",");
		sb.append(col1).append(",");
		sb.append(row2).append(",");
		sb.append(col2).append(")");
		
		return sb.toString();
	}

}
