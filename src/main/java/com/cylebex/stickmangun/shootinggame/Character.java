/*
 * Runs the enemies and hostages of the play screen. addNewCharacter spawns a wave into the shared
 * static list, and updateAll, called once per frame, spawns first and then advances each
 * character. Each character sits at a spawn slot from a row of playScreen.map, moves for 21
 * frames, then waits. A terrorist that waits 4 seconds fires, calls playScreen.checkDie, and
 * repeats every ETIMESHOT seconds; a hostage just leaves. A new wave comes only once the list is
 * empty and two seconds have passed; its size depends on the survival timer or the level.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Gdx;
import com.cylebex.stickmangun.shootinggame.screen.PlayScreen;

import java.util.ArrayList;
import java.util.Random;

public class Character {
	/**
	 * Adds up frame time only while no character is alive; this is the delay before the next wave.
	 */
	static float etimeglobal = 0;
	/**
	 * Seconds between repeated shots after the first. Every wave resets it to 4 or 3, depending on
	 * difficulty.
	 */
	static byte ETIMESHOT = 4;
	/**
	 * Shared static list; characters remove themselves from it when they reach DIE.
	 */
	public static ArrayList<Character> arrCharacter = new ArrayList<Character>();
	PlayScreen playScreen;
	public enum CHARA_TYPE{TEROIST1, TEROIST2, HOSTAGE};
	public CHARA_TYPE type;
	public enum CHARA_STATE{MOVE, FREE, SHOT, CHECK_BULLET, DIE};
	/**
	 * Frame counter for the MOVE phase.
	 */
	int moveFrame = 0;
	public CHARA_STATE state = CHARA_STATE.MOVE;
	public float etime = 0;
	public int index;
    public com.badlogic.gdx.math.Rectangle rectB;
    public boolean exploded = false;
	public int hp;

   
	public Character(PlayScreen playScreen,CHARA_TYPE type, int index){
		this.state = CHARA_STATE.MOVE;
		this.playScreen = playScreen;
		this.type = type;
		this.etime = 0;
		this.index = index;
		// Map row as used here: [0] is x, [1] is y measured down from a 480-high top, [2] scales
		// the 65 by 110 base hitbox, [3] is the step. A row {100, 300, 2, 1} gives a rectangle at
		// (100, 180), sized 130 by 220.
		this.rectB = new com.badlogic.gdx.math.Rectangle(playScreen.map[index][0],Settings.HEIGHT-playScreen.map[index][1], 65*playScreen.map[index][2], 110*playScreen.map[index][2]);
			hp = 100;
	}
	
	public void update(){
		if(type == CHARA_TYPE.HOSTAGE){
				if(state == CHARA_STATE.MOVE){
					moveFrame++;
					// The state switches on the frame where moveFrame reaches 21, and that frame
					// still moves, so MOVE lasts 21 steps.
					if(moveFrame > 20){
						state = CHARA_STATE.FREE;
						moveFrame = 0;						
					}	
					// A step value of 2 means 1 unit of y per frame. Any other value is added to
					// x, so 0 stands still and -1 moves left.
					if(playScreen.map[index][3] == 2)
						rectB.setY (rectB.getY() + 1);		
					else 
						rectB.setX (rectB.getX() + playScreen.map[index][3]);
					
				}else if(state == CHARA_STATE.FREE){
					this.etime += Gdx.graphics.getDeltaTime();
					// A hostage never shoots; after 4 seconds of waiting it goes to DIE and is
					// removed on its next update.
					if(this.etime >=4){
						state = Character.CHARA_STATE.DIE;						
					}
				}else if(state == Character.CHARA_STATE.DIE){
						// updateAll steps its index back after a removal, so the next character is
						// still updated this frame.
						arrCharacter.remove(this);
				}
		}
		else {
			if(state == CHARA_STATE.MOVE){
				moveFrame++;
				if(moveFrame > 20){
					state = CHARA_STATE.FREE;
					moveFrame = 0;
				}
			
				if(playScreen.map[index][3] == 2)
					rectB.setY (rectB.getY() + 1);
				else 
					rectB.setX (rectB.getX() + playScreen.map[index][3]);
				
			}else if(state == CHARA_STATE.FREE){
				this.etime += Gdx.graphics.getDeltaTime();
				// The first shot comes after 4 seconds, whatever ETIMESHOT is. checkDie runs at
				// the moment of the shot, and the flag arms the sound for the SHOT frames.
				if(this.etime >=4){
					state = CHARA_STATE.SHOT;
					playScreen.checkDie();
					this.etime = 0;
					playScreen.playSoundShot2 = true;
				}
			}else if(state == CHARA_STATE.SHOT){
				this.etime += Gdx.graphics.getDeltaTime();
				exploded = false;

				// For the first 0.2 s after a shot, the explosion sprite sits on the character and
				// exploded is true. From then until ETIMESHOT, the screen's INJURY flag is set. At
				// ETIMESHOT the timer restarts with another checkDie.
				if(this.etime <= 0.2f){
					playScreen.spriteexplodesion_terroist.setSize(rectB.getWidth(), rectB.getWidth());					
					playScreen.spriteexplodesion_terroist.setPosition(rectB.getX(), rectB.getY() + rectB.getHeight()/2);				
					// The shared flag makes the sounds and vibration play once per shot, even
					// though this branch runs every frame for 0.2 s.
					if(playScreen.playSoundShot2){
						Assets.playSound(Assets.shot2);
						Assets.playSound(Assets.hit2);
						Assets.playVibrate(400);
						playScreen.playSoundShot2 = false;
					}
					exploded = true;						
				}else if(this.etime >= Character.ETIMESHOT){	
                      playScreen.checkDie();						
					  this.etime = 0;
					playScreen.playSoundShot2 = true;						
				}else{
						playScreen.INJURY = true;
				}
			}else if(state == CHARA_STATE.DIE){
                 exploded = false;


				// exploded is cleared before leaving the list, so a dead character reports no
				// explosion.
				arrCharacter.remove(this);
			}			
		}
	}
		
	public static void addNewCharacter(PlayScreen playScreen){
		// Spawns only when no character remains, so a wave must be cleared, or its hostages time
		// out, before the next one.
		if(Character.arrCharacter.size() <= 0){
			etimeglobal += Gdx.graphics.getDeltaTime();
			if(etimeglobal <= 2) return;
			else etimeglobal = 0;
			int i, j, k, p;
			Random rnd  = new Random();	
			if(playScreen.isLifeOrDie){
					// Survival mode: under 120 s, one terrorist with a 4 s interval. Under 240 s,
					// two at distinct slots and a 20% chance of a hostage. After that, three
					// terrorists and a 40% hostage chance. Both later stages use 3 s.
					if(playScreen.etimeCountLifeOrDie < 120f){
						Character.ETIMESHOT = 4;
						i = rnd.nextInt(playScreen.map.length);
						Character chara = new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , i);
						Character.arrCharacter.add(chara);
							
					}else if(playScreen.etimeCountLifeOrDie < 240f){
						Character.ETIMESHOT = 3;
						i = rnd.nextInt(playScreen.map.length);
						Character chara = new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , i);
						Character.arrCharacter.add(chara);
						
						j = rnd.nextInt(playScreen.map.length);
						while(j == i )j = rnd.nextInt(playScreen.map.length);
						Character chara2= new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , j);
						Character.arrCharacter.add(chara2);
	                    if(rnd.nextInt(100) < 20){                    	   
                             p = rnd.nextInt(playScreen.map.length);
                             while(p == j || p == i)p = rnd.nextInt(playScreen.map.length);
                             Character chara1 = new Character(playScreen, Character.CHARA_TYPE.HOSTAGE, p);
                             Character.arrCharacter.add(chara1);	                             
                       }
					}else{
						Character.ETIMESHOT = 3;
						i = rnd.nextInt(playScreen.map.length);
						Character chara = new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , i);
						Character.arrCharacter.add(chara);
							
						j = rnd.nextInt(playScreen.map.length);
						while(j == i)j = rnd.nextInt(playScreen.map.length);
						
						Character chara2= new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , j);
						Character.arrCharacter.add(chara2);
						
						k = rnd.nextInt(playScreen.map.length);
						while(k == i || k == j)k = rnd.nextInt(playScreen.map.length);
						Character chara3= new Character(playScreen, rnd.nextBoolean() ? 
							Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , k);
						Character.arrCharacter.add(chara3);
						
						if(rnd.nextInt(100) < 40){
                          	   p = rnd.nextInt(playScreen.map.length);
                               while(p == j || p == i || p == k)p = rnd.nextInt(playScreen.map.length);
                               Character chara1 = new Character(playScreen, Character.CHARA_TYPE.HOSTAGE, p);
                               Character.arrCharacter.add(chara1);
							                               	 
                         }                     			
					}	
			}else{
				// Level mode counts spawn rounds in currentTeroist against numTeroist. Once the
				// count is reached and the list is empty, winLevel is called.
				if(playScreen.currentTeroist < playScreen.numTeroist){
					// Levels 0-1 spawn one TEROIST1, level 2 one random type, 3-5 two, and 6-7
					// three. Other levels spawn nothing and do not advance currentTeroist.
					switch (playScreen.game.level) {
						case 0:
						case 1:
							Character.ETIMESHOT = 4;
							playScreen.currentTeroist++;	
							i = rnd.nextInt(playScreen.map.length);			
							Character chara = new Character(playScreen, Character.CHARA_TYPE.TEROIST1 , i);
							Character.arrCharacter.add(chara);
							break;
							
						case 2:
								Character.ETIMESHOT = 4;
								playScreen.currentTeroist++;	
								i = rnd.nextInt(playScreen.map.length);			
								Character chara1 = new Character(playScreen, rnd.nextBoolean() ? 
									Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2, i);
								Character.arrCharacter.add(chara1);
								break;
						case 3:
						case 4:
						case 5:
								

								Character.ETIMESHOT = 3;									
								i = rnd.nextInt(playScreen.map.length);
								Character chara4 = new Character(playScreen, rnd.nextBoolean() ? 
										Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , i);
								Character.arrCharacter.add(chara4);
																	
								j = rnd.nextInt(playScreen.map.length);
								while(j == i)j = rnd.nextInt(playScreen.map.length);
								
								Character chara5 = new Character(playScreen, rnd.nextBoolean() ? 
										Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , j);
								Character.arrCharacter.add(chara5);				
								for(k=0; k<5; k++ ){
									// A hostage joins when the round number, before its increment,
									// matches one of the first five arrHostage entries. break
									// keeps it to one hostage per wave.
									if(playScreen.arrHostage[k] == playScreen.currentTeroist){
										p = rnd.nextInt(playScreen.map.length);
										while(p == j || p == i)p = rnd.nextInt(playScreen.map.length);
										Character chara6 = new Character(playScreen, Character.CHARA_TYPE.HOSTAGE, p);
										Character.arrCharacter.add(chara6);	
										break;
									}
								}
								playScreen.currentTeroist++;
								break;
						case 6:
						case 7:
							Character.ETIMESHOT = 3;	
							i = rnd.nextInt(playScreen.map.length);
							Character chara11 = new Character(playScreen, rnd.nextBoolean() ? 
									Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , i);
							Character.arrCharacter.add(chara11);
							
							j = rnd.nextInt(playScreen.map.length);
							while(j == i)j = rnd.nextInt(playScreen.map.length);
							Character chara22= new Character(playScreen, rnd.nextBoolean() ? 
									Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , j);
							Character.arrCharacter.add(chara22);
								
							k = rnd.nextInt(playScreen.map.length);
							while(k == i || k == j)k = rnd.nextInt(playScreen.map.length);
							Character chara31= new Character(playScreen, rnd.nextBoolean() ? 
									Character.CHARA_TYPE.TEROIST1 : Character.CHARA_TYPE.TEROIST2 , k);
							Character.arrCharacter.add(chara31);
							for(p=0; p<5; p++ ){
							if(playScreen.arrHostage[p] == playScreen.currentTeroist){
							int q = rnd.nextInt(playScreen.map.length);
							while(q == j || q == i || q == k)q = rnd.nextInt(playScreen.map.length);
							Character chara66 = new Character(playScreen, Character.CHARA_TYPE.HOSTAGE, q);
                             Character.arrCharacter.add(chara66);
                             break;
							}
						}
						playScreen.currentTeroist++;
						break;
						default:
							break;
					}															
				}else{	
				   playScreen.winLevel();
				}						
			} 	
		}
	}
	/**
	 * Spawning runs before the updates, so a new wave gets its first update in the same frame.
	 */
	public static void updateAll(PlayScreen playScreen){
		Character.addNewCharacter(playScreen);
		for(int i=0; i<Character.arrCharacter.size(); i++){
			Character chara =  Character.arrCharacter.get(i);
			chara.update();
			if (!Character.arrCharacter.contains(chara)) i--;
		}		
	}
}
