/*
 * Loads the game's image sheets from resources, scales them to the screen's size unit and wraps
 * them as MIDP Sprites or as arrays of single-frame Images. Sheets are drawn for a unit of 30, and
 * newSprite and getPhaoHoa shrink them by Screen.length/30 through transparentResizeImage, which
 * rescales raw ARGB pixels by nearest neighbour. The screen constructor sets Screen first, because
 * every path-based loader reads Screen.length, and it calls the garbage collector between loads. A
 * missing file yields a blank 180x30 sheet and an OutOfMemoryError yields a 0x0 image, so loading
 * carries on. The no-argument constructor builds every field from 0x0 images instead.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class zImage {

    Image backGround;
    
    Sprite Spipe, Spipe_left, Spipe_right, Spipe_fire;
    Sprite Sarrow;
    Sprite Sfire;
    Sprite SchayOng;
    Sprite SRocketDaft;
    Sprite SduoiLua;
    Sprite Sitem;
    Sprite SMoneyBox;
    Sprite SPhaoUpLevel;
    /**
     * Per-frame images for the four firework effects; each row is allocated in getPhaoHoa when
     * Screen.length is 20 or 15.
     */
    Image[][] Phaohoa = new Image[4][];
    /**
     * One animated sprite per firework effect, set only when Screen.length is 30.
     */
    Sprite[] SPhaoHoa = new Sprite[4];
    int[] positionInSprite = {6, 5, 4, 7, 1, 0, 11, 10, 9, 8, 12, 13};
    /**
     * Read by the path-based loaders; the no-argument constructor leaves it unset and uses only
     * the Image-based overloads.
     */
    screen Screen;

    public Sprite newSprite(Image image, int x, int y) {
        // Frame size is the sheet's size divided by x columns and y rows, e.g. a 180x30 sheet with
        // x=4, y=5 gives 45x6 frames.
        return new Sprite(image, image.getWidth() / x, image.getHeight() / y);
    }

    private void getPhaoHoa(int index, Image image, int numframe, int y) {
        image = Image.createImage(0, 0);
        for (int i = 0; i < numframe; i++) {
            SPhaoHoa[index] = new Sprite(image, image.getWidth() / numframe, image.getHeight() / y);
            if (i == 0) {
                Phaohoa[index] = new Image[numframe];
            }
            Phaohoa[index][i] = Image.createImage(image, image.getWidth() / numframe * i, 0, image.getWidth() / numframe, image.getHeight(), Sprite.TRANS_NONE);
        }
    }

    public zImage() {
        backGround = Image.createImage(0, 0);
        Spipe = newSprite(Image.createImage(0,0), 4, 5);
        Spipe_left = newSprite(Image.createImage(0, 0), 4, 5);
        Spipe_right = newSprite(Image.createImage(0, 0), 4, 5);
        Spipe_fire = newSprite(Image.createImage(0, 0), 4, 5);
        Image arrow = Image.createImage(0, 0);
        Sarrow = new Sprite(arrow, arrow.getWidth() / 4, arrow.getHeight());
        Image PhaoUpLevel = Image.createImage(0, 0);
        SPhaoUpLevel = new Sprite(PhaoUpLevel, PhaoUpLevel.getWidth() / 6, PhaoUpLevel.getHeight());
        
        Sfire = newSprite(Image.createImage(0, 0), 9, 1);
        
        getPhaoHoa(0, Image.createImage(0, 0), 12, 1);
        getPhaoHoa(1, Image.createImage(0, 0), 12, 1);
        getPhaoHoa(2, Image.createImage(0, 0), 18, 1);
        getPhaoHoa(3, Image.createImage(0, 0), 18, 1);

        SchayOng = newSprite(Image.createImage(0, 0), 6, 1);
        SRocketDaft = newSprite(Image.createImage(0, 0), 10, 1);
        SduoiLua = newSprite(Image.createImage(0, 0), 9, 1);
        Sitem = newSprite(Image.createImage(0, 0), 15, 1);
        SMoneyBox = newSprite(Image.createImage(0, 0), 5, 1);
    }

    public zImage(screen sc) {
        // Must come first: newSprite(String, ...) and getPhaoHoa(String, ...) below read
        // Screen.length.
        Screen = sc;
        try{
            backGround = getImage("/zbackground.png");
            // The background is stretched to the full screen rather than scaled by the size unit.
            backGround = transparentResizeImage(backGround, sc.width, sc.height);
        }catch (OutOfMemoryError e){
            backGround = Image.createImage(0, 0);
        }
        Spipe = newSprite("/zOngDan0.png",  4, 5);
        // Collecting after each load frees the unscaled sheet and pixel buffers before the next
        // allocation.
        Runtime.getRuntime().gc();
        Spipe_left = newSprite("/zOngDan1.png", 4, 5);
        Runtime.getRuntime().gc();
        Spipe_right = newSprite("/zOngDan2.png", 4, 5);
        Runtime.getRuntime().gc();
        Spipe_fire = newSprite("/zOngDan3.png",  4, 5);
        Runtime.getRuntime().gc();
        try {
            Image arrow = getImage("/zMuiTen.png");
            // Four frames, each one size unit square.
            arrow = transparentResizeImage(arrow, sc.length * 4, sc.length);
            Sarrow = new Sprite(arrow, arrow.getWidth() / 4, arrow.getHeight());
            Runtime.getRuntime().gc();
            Image PhaoUpLevel = getImage("/zPhaoHoa_dungdechayong.png");
            PhaoUpLevel = transparentResizeImage(PhaoUpLevel, sc.length*6, sc.length);
            SPhaoUpLevel = new Sprite(PhaoUpLevel, PhaoUpLevel.getWidth() / 6, PhaoUpLevel.getHeight());
        } catch (OutOfMemoryError e) {
            // On failure both sprites fall back to single-frame placeholders.
            Sarrow = newSprite(Image.createImage(0,0), 1, 1);
            SPhaoUpLevel = newSprite(Image.createImage(0, 0), 1, 1);
        }
        Sfire = newSprite("/zLua.png",  9, 1);
        Runtime.getRuntime().gc();
        getPhaoHoa(0, "/zPhaoHoa0", 12, 1);
        Runtime.getRuntime().gc();
        getPhaoHoa(1, "/zPhaoHoa1", 12, 1);
        Runtime.getRuntime().gc();
        getPhaoHoa(2, "/zPhaoHoa2", 18, 1);
        Runtime.getRuntime().gc();
        getPhaoHoa(3, "/zPhaoHoa3", 18, 1);
        Runtime.getRuntime().gc();
        // Same sheet as SPhaoUpLevel, but scaled through newSprite and split into 6 columns.
        SchayOng = newSprite("/zPhaoHoa_dungdechayong.png", 6, 1);
        Runtime.getRuntime().gc();
        SRocketDaft = newSprite("/zPhao.png",  10, 1);
        Runtime.getRuntime().gc();
        SduoiLua = newSprite("/zDuoiLua.png",  9, 1);
        Runtime.getRuntime().gc();
        Sitem = newSprite("/zItem.png",  15, 1);
        Runtime.getRuntime().gc();
        SMoneyBox = newSprite("/zHopTien.png",  5, 1);
        Runtime.getRuntime().gc();
    }

    // Screen length 30 loads the "sd" sheet as a sprite; 20 and 15 split the sheet into single frames
    private void getPhaoHoa(int index, String s, int numframe, int y) {
        try {
            Image image;
            try {
                if (Screen.length == 30) {
                    image = Image.createImage(s + "sd.png");
                } else {
                    image = Image.createImage(s + ".png");
                }
            } catch (IOException e) {
                // Blank fallback sheet; 180 splits evenly into 12 or 18 frames of 15 or 10 pixels.
                image = Image.createImage(180, 30);
            } catch (OutOfMemoryError e) {
                image = Image.createImage(0, 0);
                Runtime.getRuntime().gc();
            }
            for (int i = 0; i < numframe; i++) {
                if (Screen.length == 30) {
                    // Assigned on each pass with the same arguments, so the result is one sprite
                    // over the whole sheet.
                    SPhaoHoa[index] = new Sprite(image, image.getWidth() / numframe, image.getHeight() / y);
                }
                if (Screen.length == 20) {
                    //Tao Image : PHao Hoa
                    if (i == 0) {
                        Phaohoa[index] = new Image[numframe];
                    }
                    Phaohoa[index][i] = Image.createImage(image, image.getWidth() / numframe * i, 0, image.getWidth() / numframe, image.getHeight(), Sprite.TRANS_NONE);
                    // Frames are scaled from a base of 15, so at length 20 a 15x30 frame becomes
                    // 20x40.
                    int w = Phaohoa[index][i].getWidth() * Screen.length / 15;
                    int h = Phaohoa[index][i].getHeight() * Screen.length / 15;
                    Phaohoa[index][i] = transparentResizeImage(Phaohoa[index][i], w, h);
                }
                if (Screen.length == 15) {//tao san Imgaea ban dau
                    if (i == 0) {
                        Phaohoa[index] = new Image[numframe];
                    }
                    Phaohoa[index][i] = Image.createImage(image, image.getWidth() / numframe * i, 0, image.getWidth() / numframe, image.getHeight(), Sprite.TRANS_NONE);
                }
            }
        } catch (OutOfMemoryError e) {
            // Any OutOfMemoryError during slicing or scaling retries through the Image overload.
            getPhaoHoa(index, Image.createImage(0, 0), numframe, y);
        }
    }

    public Image getImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // a blank sheet: 180 splits into 4, 5, 6, 9, 10, 12, 15 or 18 frames
            return Image.createImage(180, 30);
        } catch (OutOfMemoryError e) {
            // Unlike the other catches, this branch does not call the garbage collector.
            return Image.createImage(0, 0);
        }

    }

    public Sprite newSprite(String path, int x, int y) {
        try {
            Image image = getImage(path);
            // At length 30 or more the sheet is used at its drawn size.
            if (Screen.length < 30) {
                // Rounding down to a multiple of x keeps frames equal: width 180, length 20, x=4
                // gives 3600/120=30, times 4 is 120, so four 30-pixel frames; at length 15 it
                // gives 2700/120=22, so 88 and 22-pixel frames.
                int w = image.getWidth()*Screen.length / (30 * x) * x;
                int h = image.getHeight()* Screen.length / (30 * y) * y;
                image = transparentResizeImage(image, w, h);
            }
            return new Sprite(image, image.getWidth() / x, image.getHeight() / y);
        } catch (OutOfMemoryError e) {
            return newSprite(Image.createImage(0, 0), x, y);
        }

    }

    public Image transparentResizeImage(Image imageToTransparent, int thubw, int thubh) {
        // One int per pixel, width times height.
        int argbArray[] = new int[imageToTransparent.getWidth() * imageToTransparent.getHeight()];
        imageToTransparent.getRGB(argbArray, 0, imageToTransparent.getWidth(), 0, 0, imageToTransparent.getWidth(), imageToTransparent.getHeight());
        argbArray = reescalaArray(argbArray, imageToTransparent.getWidth(), imageToTransparent.getHeight(), thubw, thubh);
        // processAlpha true keeps the source's transparent pixels transparent in the new image.
        return Image.createRGBImage(argbArray, thubw, thubh, true);
    }

    // Nearest-neighbour scaling of an ARGB pixel array
    private int[] reescalaArray(int argbarray[], int oldw, int oldh, int neww, int newh) {
        int newarray[] = new int[neww * newh];
        for (int y = 0; y < newh; y++) {
            // Each output row maps back by integer division, e.g. halving 30 rows to 15 reads
            // source rows 0, 2, 4 and so on.
            int posy = y * oldh / newh;
            for (int x = 0; x < neww; x++) {
                // Scaling up repeats source columns, e.g. 15 to 20 wide maps x=1 and x=2 to source
                // columns 0 and 1.
                int posx = x * oldw / neww;
                newarray[neww * y + x] = argbarray[oldw * posy + posx];
            }
        }
        return newarray;
    }
}
