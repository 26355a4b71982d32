package net.zalneza.dao.game_cache;

/**
 * One game from the game server, kept as its JSON under the game's id.
 */
public class GameCacheEntry {
	/**
	 * Null until the entry is inserted; the DAO then sets the new row id.
	 */
	private Long id;
	private String json;

	public GameCacheEntry(Long id, String json) {
		this.id = id;
		this.json = json;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
