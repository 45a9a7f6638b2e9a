/*
 * Holds the state of a pipe-linking puzzle on a 6 by 9 grid, where each cell's kind selects its
 * open sides from Out. A breadth-first pass marks the cells reachable from the left edge and from
 * the right edge, and a cell with both marks lies on a through path. Map starts with a board that
 * has no through path. delStep then burns a path wave by wave through the Dangchay ring queue,
 * collecting bonuses and adding flames to phaoChay. Rockets in danTenLua sit one per row beside
 * the right column, launch when their row's edge cell is on a path, and feed getScore.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Resource {
	Map map=null;		//	Ma tran ong de choi
	zImage z_Image=null;	//		Mang luu tru hinh anh
	screen Screen=null;		//		Thong so ve man hinh hien tai
	danTenLua rocketArray=null;
	Random r=new Random();
	/**
	 * Kind after one rotation: 0 to 3 cycle, 4 and 5 swap, 6 to 9 cycle, 10 and 11 swap.
	 */
	int [] Next = {1,2,3,0,5,4,7,8,9,6,11,10};
	/**
	 * One row per kind, flagging an opening in direction k of dx and dy: 0 is x-1, 1 is y+1, 2 is
	 * x+1, 3 is y-1, so k and (k+2)%4 face each other.
	 */
	int [][] Out={{1,1,0,0},{0,1,1,0},{0,0,1,1},{1,0,0,1},{1,0,1,0},{0,1,0,1},
		{0,1,1,1},{1,0,1,1},{1,1,0,1},{1,1,1,0},{1,1,1,1},{1,1,1,1}};
	/**
	 * Ring queue of burning cells; Map.next wraps at 54, the cell count, so only rows 0 to 53 are
	 * used.
	 */
	int [][] Dangchay = new int[80][2];			//	Dang cho vao de phan no
	int StartFireQueue,FinishFireQueue;      //	 Chi so Dang cho vao de phan no
	int dx[]={-1,0,1,0},dy[]={0,1,0,-1};
	int maxTime=120;		//	Thoi gian choi cua moi level
	/**
	 * itemKind maps an item number to its stored kind; itemScore is both the jewel values and the
	 * thresholds makeJewel splits stepScore by.
	 */
	int itemKind[]={2,0,1,4,5,6,7,8, 14,13};
	int itemScore[]={100,250,500,2000,4000,8000,16000,32000,64000,128000};
	int dong2=2,dong5=0,dong10=1,bac=4,lucvang=5,vuongdo=6,xanh=7,thoivang=8,timeitem=13,boom=14;
	int numberPoint=0,level=0,score=0,time=0,stepScore=0,stepScoreTime=0;
	public int combotime=0,incTime=0;
	int phoom=0,phoomxx,phoomyy;
	public int BuildAgain=0;
	int Uplevel;
	int TimeStartFireRocket=-1000;
	
	
	
	/**
	 * z_Image is set before danTenLua is built, because each rocket reads its sprites from it.
	 */
	public Resource (screen Sr,zImage zI){
		Screen=Sr;
		z_Image=zI;
		map =new  Map(6,9);
		rocketArray=new danTenLua();
		phao=new phaoChay();
	}
	
	public class Fireline{
		int kind;
		int left,right;
		item Bonus;
		/**
		 * Empty cells (kind -1) are skipped, since Next has no entry for them.
		 */
		void xoay(){
			if (this.kind>=0) this.kind=Next[this.kind];//xoay thang nay
		}
		void init(){			//	khoi tao vi tri nay
			// Odds out of 100: 40 for kinds 4 and 5, 32 for kinds 0 to 3, 20 for kinds 6 to 9, 8
			// for kinds 10 and 11; for example, k=75 gives (75-72)%4+6 = 9.
			int k=r.nextInt(100);
			if (k<40){ kind = k%2+4;}else
			if (k<72)kind=(k-40)%4;else
			if (k<92)kind=(k-72)%4+6;
			else kind=(k-92)%2+10;
			left=0;right=0;
		}		
		void gan(int i){
			this.kind=i;
		}
	}
	/**
	 * Levels 0 to 9 read the table; from level 10 one rocket is added per level, so level 12 needs
	 * 21+2 = 23.
	 */
	public int numberRocketMustFire(int level){
		int numRocket[]={6,9,12,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39};
		if (level<10) return numRocket[level];else return numRocket[10]+level-10;
	}
	
	public class Map{
		int numberRocket;   //		So rokett duoc da
		int width,Height;
		Fireline [][] Map;	//	Luoi quan ly chinh
		Map(int dx,int dy){
			width=dx;Height=dy;
			Map=new Fireline[width][Height];
			for (int i=0;i<width;i++)
				for (int j=0;j<Height;j++)
					Map[i][j] = new Fireline();
			// initMap leaves no cell reachable from both edges; initQueue then seeds the fire
			// queue.
			initMap();
			Runtime.getRuntime().gc();		
			initQueue();
		}
//	Khoi tao ban dau cho ma tran chua co gi het		
		public void initMap() {
			for (int i=0;i< width;i++)
				for (int j=0;j< Height;j++)
					Map[i][j].init();
			initConect();
			// Any through path on the random board is emptied and refilled, repeating until none
			// is left.
			while (getConect()){
				huy();
				while (BuildStep());
				initConect();
			}
			initConect();
		}
//	Kiem tra su thong nhau giua cac vi tri		
		public void initConect() {
			int [] Queue_x= new int [80];
			int [] Queue_y= new int [80];
			for (int i=0;i<width;i++)
				for (int j=0;j<Height;j++){
					Map[i][j].left=0;Map[i][j].right=0;}
//		Kiem tra cac kha nang qua trai
			int start=0,finish=-1;
			// Seeds are left-column cells open toward x-1; the spread reaches each neighbour whose
			// facing side is also open, and the mark stops a cell being queued twice.
			for (int i=0;i< Height;i++){
				if (Out[Map[0][i].kind][0]==1){
					finish++;Queue_x[finish]=0;Queue_y[finish]=i;
					Map[0][i].left=1;
				}
			}
			while (start<=finish){
				int xx=Queue_x[start],yy=Queue_y[start];start++;
				for (int k=0;k<4;k++)
				  if (Out[Map[xx][yy].kind][k]==1){
					int x=xx+dx[k] ,y=yy+dy[k];
					if (trong(x,y))
					if (Out[Map[x][y].kind][(k+2)%4]==1)
						if (Map[x][y].left==0){
							Map[x][y].left=1;
							finish++;Queue_x[finish]=x;Queue_y[finish]=y;
					}
				}
			}

//		Kiem tra cac kha nang qua phai
			start=0;finish=-1;
			for (int i=0;i< Height;i++){
				if (Out[Map[width-1][i].kind][2]==1){
					finish++;Queue_x[finish]=width-1;Queue_y[finish]=i;
					Map[width-1][i].right=1;
				}
			}
			while (start<=finish){
				int xx=Queue_x[start],yy=Queue_y[start];start++;
				for (int k=0;k<4;k++)
				  if (Out[Map[xx][yy].kind][k]==1){
					int x=xx+dx[k] ,y=yy+dy[k];
					if (trong(x,y))
					if (Out[Map[x][y].kind][(k+2)%4]==1)
						if (Map[x][y].right==0){
							Map[x][y].right=1;
							finish++;Queue_x[finish]=x;Queue_y[finish]=y;
					}
				}
			}
		}
		public boolean trong(int x,int y) {
			if (x>=0 && y>=0 && x<width && y<Height) return true;
			return false;
		}
		/**
		 * True when some cell is marked from both edges, meaning a full left-to-right path exists.
		 */
		public boolean getConect() {		//	Kiem tra hai dau 1 luoi duoc thong 2 phia
			for (int i=0;i<width;i++)
				for (int j=0;j<Height;j++)
					if (Map[i][j].left+Map[i][j].right==2)return true;
			return false;
		}
		void huy(){
			for (int i=0;i<width;i++)
				for (int j=0;j<Height;j++)
					if (Map[i][j].left+Map[i][j].right==2)Map[i][j].kind=-1;
		}
		/**
		 * Scanning upward from the bottom, each empty cell is swapped with the one above it, so
		 * empty cells rise and filled ones drop; empty cells in row 0 get a new random kind.
		 * Returns true if anything was empty.
		 */
		boolean BuildStep(){
			boolean ok=false;
			for (int j= Height-1;j>0;j--)
				for (int i=0;i<width;i++)
				  if (Map[i][j].kind<0){
					  Fireline tam=Map[i][j];
					  Map[i][j]=Map[i][j-1];
					  Map[i][j-1]=tam;  ok=true;
				  }
			for (int i=0;i<width;i++)
				if (Map[i][0].kind<0){
					Map[i][0].init();ok=true;	
				}
			return ok;
		}
//	Lap rocket cua hang cuoi cung ra khi duong ong duoc xoa di
		public void rocketFlyNumber(int [] RocketFly){
			for (int i=0;i<Height;i++){
				Fireline athis=Map[width-1][i];
				if (athis.left+athis.right==2 && Out[athis.kind][2]==1){
					RocketFly[i]=1;
				}
			}
		}
		public int next(int i){i++;return i%54;}
		/**
		 * Each call burns one wave: a queued cell lights every neighbour that links to it and is
		 * on a through path, then pays out its bonus and is emptied. Cells added after luuf burn
		 * on the next call. When a wave adds nothing, the queue is reset and false is returned.
		 */
		public boolean delStep(phaoChay chay) {
			boolean ok=false;
			int luuf=next(FinishFireQueue);
			for (int i=StartFireQueue;i!=luuf;i=next(i)){
				int xx=Dangchay[i][0];
				int yy=Dangchay[i][1];
				// A cell queued by two neighbours is already empty on its second entry and is
				// skipped; the virtual cells at x -1 fail trong and pass on.
				if (trong(xx, yy) && Map[xx][yy].kind<0) continue;				
				for (int k=0;k<4;k++){
					int x=xx+dx[k] ,y=yy+dy[k];
					if (trong(x,y)&& Map[x][y].kind>=0)
					if (noi(xx,yy,x,y,k))
					if (Map[x][y].left+Map[x][y].right==2)	{		
						FinishFireQueue=next(FinishFireQueue);
						Dangchay[FinishFireQueue][0]=x;
						Dangchay[FinishFireQueue][1]=y;
						chay.addPhao(Screen.getxx(x, y)+Screen.length/2,Screen.getyy(x, y)+Screen.length/2);
					ok=true;
					}
				}
			
				if (trong(xx,yy)) {
					if (Map[xx][yy].Bonus!=null) Map[xx][yy].Bonus.get();
					del(xx,yy);
				}
			}
			StartFireQueue =luuf;
			if (ok==false) initQueue();
			return ok;
		}
		/**
		 * One virtual cell at x -1 per row, so the first wave lights left-column cells open toward
		 * x-1.
		 */
		void initQueue() {
			StartFireQueue =0;FinishFireQueue=-1;
			for (int i=0;i<Height;i++){
				FinishFireQueue++;				
				Dangchay[FinishFireQueue][0]=-1;
				Dangchay[FinishFireQueue][1]=i;
			}
		}
		/**
		 * From a virtual source only the neighbour's side toward x-1 matters; otherwise both
		 * facing sides must be open.
		 */
		private boolean noi(int xx, int yy, int x, int y,int k) {
			if (xx<0) return Out[Map[x][y].kind][0]==1;
			if (Out[Map[x][y].kind][(k+2)%4]==1)
			if (Out[Map[xx][yy].kind][k]==1)
			  return true;
			return false;
		}
		/**
		 * Five per empty cell, plus the value of each non-idle rocket scaled by (2n-1)/n for n
		 * launched: 100 with n=3 adds 100*5/3 = 166 in integer math.
		 */
		int getScore() {
			int score=0;
			for (int i=0;i<width;i++)
				for (int j=0;j<Height;j++)
					if (Map[i][j].kind<0)score++;
			score*=5;
			for (int i=0;i<rocketArray.numberRocket;i++)
				if (rocketArray.dantenlua[i].timeStart !=-1)
					score+=rocketArray.dantenlua[i].score*(2*rocketArray.numberRocketFly-1)/rocketArray.numberRocketFly;
				return score;
		}
		boolean isUpLevel(int level){
			return numberRocketMustFire(level) <= numberRocket;
		}
		/**
		 * Empties the first row from row 0 whose column-0 cell is filled; an empty column 0
		 * changes nothing.
		 */
		void delHeighestStage(){
			int i=0;
			while (i<Height && Map[0][i].kind<0)i++;
			if (i==Height) return;
			for (int j=0;j<width;j++)
				del(j,i);
		}
		/**
		 * More than 5 launches add item numberRocketFly+4, so 6 gives 10, a boom. stepScore is
		 * then split greedily with a strict greater-than: 3000 yields items 3, 2, 1, 0, 0, and 50
		 * is left unused.
		 */
		void makeJewel(int stepScore){		
			int currentItem=9;
			if (rocketArray.numberRocketFly>5)newItem(rocketArray.numberRocketFly+4);
			while (currentItem>=0){
				while (stepScore>itemScore[currentItem]){
					newItem(currentItem);
					stepScore-=itemScore[currentItem];
				}
				currentItem--;
			}
		}
		private void del(int i, int j) {
			Map[i][j].kind=-1;
			Map[i][j].Bonus=null;
		}
		private void newItem(int item) {
			int [] Coordinate={0,0};
			initCoordinate(Coordinate);
			// Items 0 to 2 are money, 3 to 7 jewels, 8, 10 and 13 booms, 9, 11 and 12 time items.
			switch(item){
			case 0:
			case 1:
			case 2:Map[Coordinate[0]][Coordinate[1]].Bonus=new Resource.money(item);break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:Map[Coordinate[0]][Coordinate[1]].Bonus=new Resource.jewel(item);break;
			case 8:
			case 10:
			case 13: Map[Coordinate[0]][Coordinate[1]].Bonus=new Resource.boom(Coordinate[0],Coordinate[1]);break;
			case 9:
			case 11: 
			case 12: Map[Coordinate[0]][Coordinate[1]].Bonus=new Resource.itemTime();
			}
		}
		/**
		 * Retries random cells until one has no bonus; at least one must be free, or the loop
		 * never ends.
		 */
		void initCoordinate(int [] Coordinate){
			Coordinate[0]=r.nextInt(map.width);
			Coordinate[1]=r.nextInt(map.Height);
			while (map.Map[Coordinate[0]][Coordinate[1]].Bonus!=null){
				Coordinate[0]=r.nextInt(map.width);
				Coordinate[1]=r.nextInt(map.Height);
			}
		}
	}
	class item{
		int x,y;
		Sprite sprite=z_Image.Sitem;
		int kind;
		public void get(){}		
	}
	class money extends item{		
		int Point;	
		public money(int kind) { 
			// Point starts at 0, so kinds 0, 1 and 2 give 2, 5 and 10.
			Point+=kind*(kind+2)+2;
			this.kind=itemKind[kind];
		}
		public void get() {
			numberPoint+=Point;
		}
	}
	class jewel extends item{		
		int valueScore;	int timelive;
		public jewel(int kind) { 
			this.kind=itemKind[kind];
			// Kind 3 reads itemScore[1] = 250, and kind 7 reads itemScore[5] = 8000.
			valueScore=itemScore[kind-2];
		}
		public void get() {
			score+=valueScore;
		}
	}	
	class boom extends item{		
		int xx,yy;
		public boom(int xx,int yy) { 
			this.kind=boom;
			this.xx=xx;this.yy=yy;
		}
		public void get() {
			// Empties the 5 by 5 square around the boom, clipped to the grid, and drops the
			// bonuses there without paying them.
			for (int i=-2;i<=2;i++)
				for (int j=-2;j<=2;j++)
					if (map.trong(xx+i, yy+j)){
						map.Map[xx+i][yy+j].kind=-1;
						map.Map[xx+i][yy+j].Bonus=null;
					}
			phoom=10;
			phoomxx=xx;phoomyy=yy;
		}
	}
	class itemTime extends item{		
		public itemTime() { 
			this.kind=timeitem;
		}
		public void get() {
			incTime=100;
		}
	}
	class PhaoHoa{
		int x,y;
		int timelive;
		int numberFrame;
		Image[] phao;
		Sprite Sp;	
		PhaoHoa next;
		public PhaoHoa(int x,int y,Image[] S,int time) {
			phao=S;this.x=x;this.y=y;timelive=time;numberFrame=phao.length;
		}
		public PhaoHoa(int x,int y,Sprite S,int time) {
			Sp=S;this.x=x-Sp.getWidth()/2;this.y=y-Sp.getHeight()/2;timelive=time;
			numberFrame=Sp.getFrameSequenceLength();
		}
		/**
		 * Frame numberFrame-timelive is drawn only while timelive is 1 to numberFrame, so frames
		 * play from 0 upward; a larger start time delays the effect.
		 */
		public void paint(Graphics g) {			
			if (timelive>0 && timelive<=numberFrame)
				g.drawImage(phao[numberFrame-timelive], x, y, Graphics.TOP|Graphics.LEFT);
		}
		public void paint(Graphics g,boolean ok) {
			if (Sp==null) return;
			if (timelive>0 && timelive<=numberFrame && ok){
				Sp.setFrame(numberFrame-timelive);
				Sp.setVisible(true);
				Sp.setPosition(x,y);
				Sp.paint(g);
			}
		}
		public void decTime() {
			timelive--;
		}
	}	
	public class phaoChay{  
		PhaoHoa []phaoChay=new PhaoHoa[100];
		int numberBoom=0;
	  public void addPhao(int x, int y) {		
		phaoChay[numberBoom]=new PhaoHoa(x,y,z_Image.SchayOng,z_Image.SchayOng.getFrameSequenceLength());
		numberBoom++;
	  }
	  /**
	   * A flame is drawn only during its first three frames, but its time drops on every call.
	   */
	  public void  banPhao(Graphics g){  
		 for (int i=0;i<numberBoom;i++) {
	            if (phaoChay[i].timelive > z_Image.SchayOng.getFrameSequenceLength()-3)
	                    phaoChay[i].paint(g,true);                            
	                phaoChay[i].decTime();
	     }
	     
	  }
	}	 
	phaoChay phao= null;  
	public class danPhao{  
		PhaoHoa []phaohoa;
		int numberBoom=5;
	  /**
	   * Five fireworks at random spots in the top third of the screen, with start times below 28
	   * so they begin at different moments; a cell length of 30 selects sprites, and any other
	   * length selects image arrays.
	   */
	  public danPhao() {		
		phaohoa=new PhaoHoa[numberBoom];
		for (int i=0;i<numberBoom;i++){
			if (Screen.length==30)
			phaohoa[i]=new PhaoHoa(r.nextInt(Screen.width),r.nextInt(Screen.height/3),z_Image.SPhaoHoa[r.nextInt(4)],r.nextInt(28));            	
			else phaohoa[i]=new PhaoHoa(r.nextInt(Screen.width),r.nextInt(Screen.height/3),z_Image.Phaohoa[r.nextInt(4)],r.nextInt(28));                  
		}
	  }
	  public void  banPhao(Graphics g){  
		   for (int i=0;i<numberBoom;i++) if (phaohoa[i]!=null){
            	if (Screen.length==30) phaohoa[i].paint(g,true);
            	else phaohoa[i].paint(g);
	                phaohoa[i].decTime();
	     }
	  }
	} 	
	public class tenLua{
		int kind=0;
		/**
		 * timeStart is -1 when idle, -10 when armed, and 10 down to 0 while flying.
		 */
		int timeStart=-1,score;				
		int timeUpdate;
		Sprite StenLua,DuoiTenLua;
		public tenLua(){
			StenLua=z_Image.SRocketDaft;
			DuoiTenLua=z_Image.SduoiLua;
			score=100;
		}
		public void startFly(){timeStart=-10;}
		public void paint(Graphics g,int xx,int yy){
			int x,y;
			// A flying rocket moves 4 pixels right and up per frame: it is drawn at its base at 10
			// and 40 pixels off at 0, and the next decrement returns it to -1.
			if (timeStart<0) {x=xx;y=yy;}else{
				x=xx+(10-timeStart)*4;y=yy-(10-timeStart)*4;
				DuoiTenLua.setFrame(timeStart%DuoiTenLua.getFrameSequenceLength());
				DuoiTenLua.setVisible(true);
				DuoiTenLua.setPosition(x-StenLua.getWidth(),y+StenLua.getHeight());
				DuoiTenLua.paint(g);
				timeStart--;
			}
			// For 10 frames after upLevel, odd counts show the previous frame and the -5 cost.
			if (timeUpdate%2==1) {
				StenLua.setFrame(kind-1);
				g.drawString("-5",xx,yy+Screen.length/2,Graphics.BASELINE|Graphics.LEFT);
			} else StenLua.setFrame(kind);
			StenLua.setVisible(true);
			StenLua.setPosition(x,y);
			StenLua.paint(g);
			if (timeUpdate>0) 
			     {
			        timeUpdate--;
			       }
	    
		}
		public void upLevel(){
			if (kind<9){
				// At kind 9, points turn into stepScore at 100 each instead of upgrading.
				kind++;score*=2;numberPoint-=5;timeUpdate=10;				
			}
			else {
				stepScore+=numberPoint*100;stepScoreTime=10;numberPoint=0;
			}
		}
	}
	public class danTenLua {
			tenLua dantenlua[];
			int numberRocket=9,numberRocketFly;
			public danTenLua(){	
				dantenlua=new tenLua[numberRocket];
				for (int i=0;i<numberRocket;i++)dantenlua[i]=new tenLua();
			}
			public void fireRocket(Graphics g) {
				for (int i=0;i<numberRocket;i++)
					dantenlua[i].paint(g,Screen.Sx+map.width*Screen.length,Screen.Sy+i*Screen.length);
			}
			   /**
			    * Arms the rockets on through-path rows and zeroes the launch count; setRocketTime
			    * must follow it.
			    */
			   void setRocket() {
				for (int i=0;i<numberRocket;i++)
					if (Out[map.Map[map.width-1][i].kind][2]==1 && map.Map[map.width-1][i].left+map.Map[map.width-1][i].right==2)
							dantenlua[i].startFly();
				   
				   numberRocketFly=0;
			}
			/**
			 * Launches the armed rockets and counts them for getScore and makeJewel.
			 */
			void setRocketTime() {
				for (int i=0;i<numberRocket;i++)
					if (dantenlua[i].timeStart==-10) {
						dantenlua[i].timeStart=10;
						numberRocketFly++;
					}
			}
	}
	danPhao danphao=null;

	public danPhao newPhao(){
		danphao=new danPhao();
		return danphao;
	}
	/**
	 * Returns the one flame list built in the constructor.
	 */
	public phaoChay newChay(){
		return phao;
	}
	
}
