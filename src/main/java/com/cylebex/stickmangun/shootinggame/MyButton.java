/*
 * Draws a button whose sprite1 is the idle image. After checkTouch reports a hit, render
 * alternates sprite1 and sprite2 every 0.025 s of frame time for about 0.4 s, then returns to
 * sprite1.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MyButton {
	  Sprite sprite1;
	  Sprite sprite2;
	  boolean flickering = false;
	  boolean showIdle = false;
	  float etime=0;
	  float x;
	  float y;
	  float life=0;
	  public MyButton(Sprite sp1,Sprite sp2,float x,float y) {
		  this.sprite1=sp1;
		  this.sprite2=sp2;
		  this.x=x;
		  this.y=y;
	  }
	  public void setX(float x){
		  this.x=x;
	  }
	  public void setY(float y){
		  this.y=y;
	  }
	  public void setPos(float x,float y){
		  this.x=x;
		  this.y=y;
	  }
	  /**
	   * Hit-testing uses sprite1's bounds only. A hit also starts the flicker that render plays.
	   */
	  public boolean checkTouch(float x,float y) {
		  flickering = OverlapTester.pointInSprites(sprite1, x, y);
		  // a miss stops the flicker, so the next hit's flicker starts from the beginning
		  if(!flickering) life=0;
		  return flickering;
	  }
	  public void render(SpriteBatch batch) {
		  // Both sprites are repositioned each frame, so setPos changes take effect on the next
		  // render.
		  sprite1.setPosition(x, y);
		  sprite2.setPosition(x, y);
		  if(flickering==true) {
			  life+=Gdx.graphics.getDeltaTime();
			  // Once 0.4 s passes, flickering resets, but this frame still finishes in the flicker
			  // branch below.
			  if(life > 0.4f) {
				  flickering = false;
				  life=0;
				  etime=0;
			  }
			  etime+=Gdx.graphics.getDeltaTime();
			  if(etime>0.025f) {
				  etime=0;
				  showIdle=!showIdle;
			  }
			  if(showIdle) {
				  sprite1.draw(batch);
			  } else {
				  sprite2.draw(batch);
			  }
		  } else {
			  sprite1.draw(batch);
		  }
	  }
}
