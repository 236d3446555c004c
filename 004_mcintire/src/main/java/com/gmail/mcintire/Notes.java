/*
 * Persistent record of one free-text note about a player, stored in the playerNotes table, which
 * the plugin's getnotes and setnotes commands look up case-insensitively by playerName and
 * overwrite with the latest noter and text.
 */
package com.gmail.mcintire;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity()
@Table(name="playerNotes")
public class Notes {

	@Id
	private int Id;

	@Column
	private String playerName;

	@Column
	private String notes;

	@Column
	private String noter;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public String getPlayerName() {
		return playerName;
	}

	public void setNoter(String noter) {
		this.noter = noter;
	}
	public String getNoter() {
		return noter;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getNotes() {
		return notes;
	}
}
