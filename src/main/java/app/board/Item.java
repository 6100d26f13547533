package app.board;

public class Item {
	private String label;	
	private int level = 0;
	private int count = 0;
			
	public Item(String label, String description, int level, int count) {
		this.label = label;
		this.level = level;
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getLevel() {
		return level;
	}
}
