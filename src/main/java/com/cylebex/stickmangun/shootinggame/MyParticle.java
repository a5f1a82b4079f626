/*
 * Declares a particle container whose Particle holds position, velocity and force vectors. Its
 * constructor, update and render have empty bodies.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.math.Vector2;

public class MyParticle {
	Particle[] arrParticle;
	public MyParticle(int numParticle){
		
	}
	public void update(){
		
	}
	public void render(){
		
	}
	class Particle{
		Vector2 p;//p=Position
		Vector2 v;//v=Vector
		Vector2 f;//f=Force
		public Particle(){
			
		}
		public void update(){
			
		}
	}
}
