/**
 * Holds the display size plus a grid origin and cell size, and maps column i or row j to pixel
 * coordinates.
 */
public class screen {
	int width,height,Sx,Sy,length;
	public screen(int width,int height,int Startx, int Starty, int Length) {
		this.width=width;
		this.height=height;
		Sx=Startx;
		Sy=Starty;
		length=Length;
	}
	public int getxx(int i,int j){
		return Sx+i*length;
	}
	public int getyy(int i,int j){
		return Sy+j*length;
	}

}
