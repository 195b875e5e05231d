package com.minevan.bubbles.dance.wallpapers;

/** Told which adapter position was tapped. */
public interface ItemClickListener {
  void onItemClick(int position);
}
