/*
 * Database entity holding one player's nickname and colours in the Nicknames table. It is looked
 * up by a case-insensitive match on realName.
 */
package com.gmail.mcintire;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.bukkit.ChatColor;

@Entity
@Table(name = "Nicknames")
public class Playernick {

	/**
	 * Primary key. No shown code sets it, so it is left to the database layer.
	 */
	@Id
	private int Id;

	/**
	 * The player's list name at the time the row was created. It serves as the lookup key.
	 */
	@Column
	private String realName;

	@Column
	private String nickName;
	
	/**
	 * First colour code, written before the modifier.
	 */
	@Column
	private ChatColor color;
	
	/**
	 * Second code, which equals color when only one colour was given. Reset sets both to RESET.
	 */
	@Column
	private ChatColor colorMod;
	
	public ChatColor getColorMod() {
		return colorMod;
	}

	public void setColorMod(ChatColor colorMod) {
		this.colorMod = colorMod;
	}

	public String getRealName() {
		return realName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public ChatColor getColor() {
		return color;
	}

	public void setColor(ChatColor color) {
		this.color = color;
	}

}
