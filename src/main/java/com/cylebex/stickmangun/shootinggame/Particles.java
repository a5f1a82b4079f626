/*
 * Produces a blood burst of numP particles that start at one point. update moves the live ones
 * under gravity and clears isLife once none remain. render draws the shared Assets.bloodParticle
 * sprite once per live particle.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Particles {
	int numP;
	particle[] arrParticles;
	public boolean isLife=true;
	public Particles(int numP,Vector2 pos,float scale){
		this.numP= numP;
		arrParticles= new particle[numP];
		for(int i=0; i< numP;i++){
			arrParticles[i]= new particle(pos,scale);
		}
	}
	public void update(float dt){
		int count=0;
		for(int i=0; i<numP;i++){
			if(arrParticles[i].isLife){
				count++;
				arrParticles[i].update(dt);
			}
		}
		if(count<1)isLife=false;
	}
	public void render(SpriteBatch batch){
		for(int i=0; i<numP;i++){
			if(arrParticles[i].isLife){
				// The one shared sprite is resized and moved before every draw.
				Assets.bloodParticle.setSize(8*arrParticles[i].scale, 8*arrParticles[i].scale);
				Assets.bloodParticle.setPosition(arrParticles[i].p.x, arrParticles[i].p.y);
				Assets.bloodParticle.draw(batch);
			}
		}
	}
	class particle{
		Vector2 p=new Vector2();//p=Position
		Vector2 f=new Vector2();//f=Force
		Vector2 v=new Vector2();//v=Vector
		float lifeTime=1;
		float currentTime=0;
		boolean isLife;
		float scale;
		public particle(Vector2 pos,float scale){
			p.set(pos.x,pos.y);
			Random rnd = new Random();
			// Each component is -10..9, halved to -5..4.5.
			v.set(rnd.nextInt(20)-10,rnd.nextInt(20)-10);
			v.mul(0.5f);
			currentTime=0;
			// Each particle lives for a random 0–1 s.
			lifeTime=rnd.nextFloat();
			isLife=true;
			this.scale=scale;
		}
		public void update(float dt){
			currentTime+=dt;
			// With dt=0.02, a=0.1. Gravity (-4) lowers v.y by 0.4 per frame, and position moves
			// v×0.1×scale.
			float a=5*dt;
			f.y-=4;
			v.add(f.cpy().mul(a));
			p.add(v.cpy().mul(a).mul(scale));
			// Force is cleared so gravity doesn't pile up across frames.
			f.set(0,0);
			if(currentTime>lifeTime)isLife=false;
		}
	}
}
