/*
 * Holds one bookmarked game between a white and a black player: their names and Elo values, a
 * result code, a category, an optional custom title and a creation date, keyed by gameId.
 * BookmarksDao reads and writes every field through these accessors and the nine-argument
 * constructor.
 */
package net.zalneza.dao.bookmarks;

import java.util.Date;

public class Bookmark {
	private int whiteElo;
	private int blackElo;
	private int result;
	private int category;
	private String customName;
	/**
	 * Nullable so a bookmark not yet inserted can carry no key; BookmarksDao fills it with the row
	 * id after insert.
	 */
	private Long gameId;
	private String whiteName;
	private Date creationDate;
	private String blackName;

	public Date getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Date date) {
		this.creationDate = date;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getBlackElo() {
		return blackElo;
	}

	public void setBlackElo(int blackElo) {
		this.blackElo = blackElo;
	}

	public String getBlackName() {
		return blackName;
	}

	public void setBlackName(String blackName) {
		this.blackName = blackName;
	}

	public Long getGameId() {
		return gameId;
	}


	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}


	public int getWhiteElo() {
		return whiteElo;
	}


	public void setWhiteElo(int whiteElo) {
		this.whiteElo = whiteElo;
	}


	public String getWhiteName() {
		return whiteName;
	}


	public void setWhiteName(String whiteName) {
		this.whiteName = whiteName;
	}


	public int getResult() {
		return result;
	}


	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Argument order follows the table's columns; bookmarkId is stored as gameId and bookmarkTitle
	 * as customName.
	 */
	public Bookmark(Long bookmarkId, Date creationDate, String bookmarkTitle, int category, String whiteName, String blackName, int whiteElo, int blackElo, int result) {
		gameId = bookmarkId;
		this.creationDate = creationDate;
		customName = bookmarkTitle;
		this.category = category;
		this.whiteName = whiteName;
		this.blackName = blackName;
		this.whiteElo = whiteElo;
		this.blackElo = blackElo;
		this.result = result;
	}

	/**
	 * Key-only instance; every other field is left null or 0.
	 */
	public Bookmark(Long bookmarkId) {
		gameId = bookmarkId;
	}

	public Bookmark() {

	}
}
