/*
 * Holds one quiz result as a plain entity that QuizHistoryDao writes and reads back. The id is
 * null until the row is inserted. The date and the three counts fill non-null columns.
 */
package net.zalneza.dao.quiz_history;

import java.util.Date;

/**
 * One finished quiz: when it was played, at which level, and how many questions were solved and
 * failed.
 */
public class QuizHistory {
	private Long id;
	/**
	 * Stored as epoch milliseconds through getTime, so it must be set before the entity is saved.
	 */
	private Date datePlayed;
	private int difficultyLevel;
	private int totalSolved;
	private int totalFailed;

	/**
	 * This form leaves datePlayed null and the counts at 0, so the date has to be set before an
	 * insert.
	 */
	public QuizHistory() {
	}

	public QuizHistory(Long id, Date datePlayed, int difficultyLevel, int totalSolved, int totalFailed) {
		this.id = id;
		this.datePlayed = datePlayed;
		this.difficultyLevel = difficultyLevel;
		this.totalSolved = totalSolved;
		this.totalFailed = totalFailed;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDatePlayed() {
		return datePlayed;
	}

	public void setDatePlayed(Date datePlayed) {
		this.datePlayed = datePlayed;
	}

	public int getDifficultyLevel() {
		return difficultyLevel;
	}

	public void setDifficultyLevel(int difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	public int getTotalSolved() {
		return totalSolved;
	}

	public void setTotalSolved(int totalSolved) {
		this.totalSolved = totalSolved;
	}

	public int getTotalFailed() {
		return totalFailed;
	}

	public void setTotalFailed(int totalFailed) {
		this.totalFailed = totalFailed;
	}
}
