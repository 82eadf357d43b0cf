/*
 * Chat contact with an avatar, a type and an initial letter, compared and hashed only by the
 * username inherited from EMContact. Any other field is ignored by equality, so two instances with
 * the same username collapse into one entry in hash-based collections.
 */
package com.fenvenix.shortcake_sf_patient.hx.domain;

import com.easemob.chat.EMContact;

public class User extends EMContact{
	private String avatar;
	private int type;
	private String initialLetter;
	
	public User(){
	}
	
	public User(String username){
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getInitialLetter() {
		return initialLetter;
	}
	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}
	
    @Override
    public int hashCode() {
    	// Equal usernames give equal hashes, keeping this consistent with equals; a null username
    	// throws NullPointerException here and in equals.
    	return 17 * getUsername().hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
    	if(o == null){
    		return false;
    	}
    	
    	if((o instanceof User)){
    		return getUsername().equals(((User)o).getUsername());
    	}
    	
    	return false;
    }
    
    @Override
    public String toString() {
    	// Shows the inherited nick when one is set, and otherwise falls back to the username.
    	return nick == null ? username : nick;
    }
}
