/*
 * Draws and runs a 10-column by 20-row maze that the player crosses by sliding, and opens the
 * winning page when the player reaches the bottom-right cell. The constructor carves the maze once
 * with a randomized depth-first walk over a shared cells grid, clearing matching walls on both
 * sides of each opening. A tap in onTouchEvent picks a direction, and movePlayer moves the player
 * cell by cell until it hits a wall or a junction, setting moveCount and a direction flag. onDraw
 * then animates that slide by growing slideOffset on each frame, and it resets the counters at the
 * end, which lets the next tap through.
 */
package com.galvalia.mazes2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

/**
 * Reads the sound player and the activity to start from the static mainActivity, so that field
 * must be set before the first tap or the first finished slide.
 */
public class GameView extends View{
    /**
     * These four flags tell onDraw which way to shift the player. movePlayer sets one of them and
     * clears the others, and the flag stays set after the slide, so later frames keep drawing the
     * player through that branch.
     */
    public boolean movingUp=false;
    public boolean movingDown=false;
    public boolean movingRight=false;
    public boolean movingLeft=false;
    /**
     * Pixels the player has slid so far. It runs from 0 up to moveCount times cellSize.
     */
    public int slideOffset = 0;
    /**
     * Number of cells crossed in the current slide. A nonzero value blocks new taps until onDraw
     * resets it.
     */
    public int   moveCount = 0;
    /**
     * Indexed as [row][column] with 20 rows and 10 columns. Both neighbouring cells hold their own
     * flag for each shared wall.
     */
    public Cell[][] cells;
    /**
     * player starts as a separate cell at (0,0) and becomes a cells element after its first move.
     * goal is matched by row and column only.
     */
    public Cell     player, goal;
    public Random   random;
    public Paint    goalPaint, playerPaint, wallPaint;
    /**
     * offsetX and offsetY centre the maze in the view. onTouchEvent reuses them to turn tap
     * positions into maze coordinates.
     */
    public float    cellSize, offsetX, offsetY;
    static public MainActivity mainActivity;


    /**
     * Every wall starts closed, and the generator opens the ones it passes through. visited is
     * used only while the maze is generated.
     */
    public class Cell {
        public boolean hasTopWall    = true;
        public boolean hasLeftWall   = true;
        public boolean hasBottomWall = true;
        public boolean hasRightWall  = true;
        public boolean visited       = false;
        public int     column, row;
        /**
         * animColumn and animRow hold the cell a slide started from. onDraw animates from there
         * toward the player's current cell, and moves them to that cell once the slide has ended.
         */
        public int animColumn;

        public int animRow;

        /**
         * Only row and column are stored; x and y are accepted but not kept.
         */
        public Cell(int row, int column, int x, int y) {
            this.column = column;
            this.row = row;
            this.animColumn = 0;
            this.animRow = 0;
        }
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Painting the wall lines
        wallPaint = new Paint();
        wallPaint.setColor(getResources().getColor(R.color.black));
        wallPaint.setStrokeWidth(8);

        // Painting the player
        playerPaint = new Paint();
        playerPaint.setColor(getResources().getColor(R.color.purple_500));

        goalPaint = new Paint();
        goalPaint.setColor(Color.BLACK);

        random = new Random();

        Stack<Cell> cellStack = new Stack<>();
        // The generator's stack holds the path back to the start, so a dead end can return to the
        // last cell that still has unvisited neighbours.
        cells = new Cell[20][10];

        for (int i=0; i < 20; i++){
            for (int j=0;j < 10; j++) {
                cells[i][j] = new Cell(i, j, (int) (j * cellSize), (int) (i * cellSize));
            }
        }

        //player
        player = new Cell(0, 0, (int) (0 * cellSize), (int) (0 * cellSize));
        // The goal cell is fixed at row 19, column 9, the corner opposite the start.
        goal = new Cell(19, 9, (int) (9 * cellSize), (int) (19 * cellSize));

        // Carving starts at the top-left cell, which is marked visited so that no later step
        // returns to it.
        Cell current = cells[0][0];
        current.visited = true;

        while (true) {
            ArrayList<Cell> neighbours = new ArrayList<>();
            if (current.column - 1 >= 0 && current.row >= 0 ) {
                if (!cells[current.row][current.column - 1].visited)
                    neighbours.add(cells[current.row][current.column - 1]);
            }
            if (current.column + 1 <= 9 && current.row >= 0 ) {
                if (!cells[current.row][current.column + 1].visited)
                    neighbours.add(cells[current.row][current.column + 1]);
            }
            if (current.row -  1 >= 0 && current.column >= 0 ) {
                if (!cells[current.row - 1][current.column].visited)
                    neighbours.add(cells[current.row - 1][current.column]);
            }
            if (current.row + 1 <= 19 && current.column >= 0 ) {
                if (!cells[current.row + 1][current.column].visited)
                    neighbours.add(cells[current.row + 1][current.column]);
            }

            // One unvisited neighbour is chosen at random. An empty list gives null, which means a
            // dead end.
            Cell next = neighbours.size() > 0 ? neighbours.get(random.nextInt(neighbours.size())) : null;
            if (next != null) {
                // Each test below matches one of the four possible relative positions and clears
                // the shared wall from both sides. For example, current (5,3) and next (4,3)
                // clears current's top wall and next's bottom wall.
                if (current.column == next.column && current.row == next.row + 1) {
                    current.hasTopWall = false;
                    next.hasBottomWall = false;
                }
                if (current.column == next.column && current.row == next.row - 1) {
                    current.hasBottomWall = false;
                    next.hasTopWall = false;
                }
                if (current.column == next.column + 1 && current.row == next.row) {
                    current.hasLeftWall = false;
                    next.hasRightWall = false;
                }
                if (current.column == next.column - 1 && current.row == next.row) {
                    current.hasRightWall = false;
                    next.hasLeftWall = false;
                }
                // Pushing current before moving on keeps the route back for backtracking.
                cellStack.push(current);
                current = next;
                next.visited = true;

            } else {
                // At a dead end, the walk steps back to the most recent cell on the stack.
                current = cellStack.pop();
            }
            // The loop stops as soon as the stack is empty, which happens when backtracking pops
            // the start cell off the stack.
            if (cellStack.empty()) break;

        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY); // Background for maze

        // Determine sizes and locations for all cells
        int width = getWidth();
        int height = getHeight();
        // Integer division sizes each cell so that 11 fit across the width or 21 fit down the
        // height, whichever side is shorter. For example, 1080 by 2200 gives 1080/11 = 98.
        cellSize = width < height ? width / 11 : height / 21;
        // With 98-pixel cells, offsetX = (1080 - 980) / 2 = 50 and offsetY = (2200 - 1960) / 2 =
        // 120, which centres the grid.
        offsetX = (width - cellSize * 10) / 2f;
        offsetY = (height - cellSize * 20) / 2f;
        // After this translate, every drawing call below uses maze coordinates that start at the
        // grid's top-left corner.
        canvas.translate(offsetX, offsetY);


        // Draw walls to canvas
        for (int j = 0; j < 10; j++){
            // Each cell draws its own four walls, so shared walls are drawn twice, from the
            // matching flags in the two neighbouring cells.
            for (int i = 0; i < 20; i++) {
                // Top
                if (cells[i][j].hasTopWall) {
                    canvas.drawLine(cellSize * j, cellSize * i,
                            cellSize * (j + 1), cellSize * i, wallPaint);
                }
                // Bottom
                if (cells[i][j].hasBottomWall) {
                    canvas.drawLine(cellSize * j, cellSize * (i + 1),
                            cellSize * (j + 1), cellSize * (i + 1), wallPaint);
                }
                // Right
                if (cells[i][j].hasRightWall) {
                    canvas.drawLine(cellSize * (j + 1), cellSize * i,
                            cellSize * (j +1), cellSize * (i + 1), wallPaint);
                }
                // Left
                if (cells[i][j].hasLeftWall) {
                    canvas.drawLine(cellSize * j, cellSize * i,
                            cellSize * j, cellSize * (i + 1), wallPaint);
                }
            }
        }


        float l, t, r, b;
        // The player and goal squares are shrunk by a tenth of a cell on each side so that they
        // stay inside the walls.
        float insetAmount = cellSize / 10;

        // Current Position
        l = (player.column * cellSize + insetAmount);
        t = (player.row * cellSize + insetAmount);
        r = (player.column * cellSize + cellSize - insetAmount);
        b = (player.row * cellSize + cellSize - insetAmount);

        // Before any move no direction flag is set, so this is the only place the player is drawn
        // at the start.
        if (player.column == 0 && player.row == 0)
            canvas.drawRect(l, t, r, b, playerPaint);

        // Animation Frames for Movement
        if (movingRight) {
            float al, ar;
            al = player.animColumn * cellSize + slideOffset + insetAmount;
            t = player.animRow * cellSize + insetAmount;
            ar = player.animColumn * cellSize + cellSize + slideOffset - insetAmount;
            b = player.animRow * cellSize + cellSize - insetAmount;
            canvas.drawRect(al, t, ar, b, playerPaint);
        }

        if (movingLeft) {
            float al, ar;
            // Going left or up subtracts the offset, because animColumn or animRow then lies right
            // of or below the player's cell.
            al = player.animColumn * cellSize - slideOffset + insetAmount;
            t = player.row * cellSize + insetAmount;
            ar = player.animColumn * cellSize + cellSize - slideOffset - insetAmount;
            b = player.row * cellSize + cellSize - insetAmount;
            canvas.drawRect(al, t, ar, b, playerPaint);
        }

        if (movingUp) {
            float at, ab;
            l = player.column * cellSize + insetAmount;
            at = player.animRow * cellSize - slideOffset + insetAmount;
            r = player.column * cellSize + cellSize - insetAmount;
            ab = player.animRow * cellSize + cellSize - slideOffset - insetAmount;
            canvas.drawRect(l, at, r, ab, playerPaint);
        }

        if (movingDown) {
            float at, ab;
            l = player.column * cellSize + insetAmount;
            at = player.animRow * cellSize + slideOffset + insetAmount;
            r = player.column * cellSize + cellSize - insetAmount;
            ab = player.animRow * cellSize + cellSize + slideOffset - insetAmount;
            canvas.drawRect(l, at, r, ab, playerPaint);
        }


        // Animation Frame Occurrences
        if (slideOffset < (moveCount - 1) * cellSize) {
            slideOffset += 10;
            // Each step asks for another frame after 1 ms, so the slide runs as a chain of
            // redraws.
            postInvalidateDelayed(1);
        }else if(slideOffset < moveCount * cellSize) {
            slideOffset += 5;
            postInvalidateDelayed(1);
        } else {
            // Resetting both counters re-enables taps, because onTouchEvent ignores them while
            // either is nonzero. Later frames draw the player at its slide's start plus the now
            // zero offset, so that start moves to the current cell.
            moveCount = 0;
            slideOffset = 0;
            player.animColumn = player.column;
            player.animRow = player.row;
            // The goal is checked only after a slide has finished, so the winning page opens once
            // the animation has reached the goal cell.
            if (player.row == goal.row &&
                    player.column == goal.column) {
                Intent in = new Intent(mainActivity,winning_page.class);
                mainActivity.startActivity(in);
                mainActivity.finish();

            }
        }

        // Location of the finish goal
        l = (goal.column * cellSize);
        t = (goal.row * cellSize);
        r = l + cellSize;
        b = t + cellSize;

        l += insetAmount;
        t += insetAmount;
        r -= insetAmount;
        b -= insetAmount;
        canvas.drawRect(l, t, r, b, goalPaint);

    }

    // direction: 1 = up, 2 = down, 3 = left, 4 = right
    public final void movePlayer(int direction) {
        // Each case first refuses to start through a wall, then steps one cell and keeps going.
        // The slide ends at a wall ahead or at a cell with more than two openings, which is a
        // junction, so it runs through straight corridors but never past a branch.
        switch (direction) {
            case 3: // left
                if (cells[player.row][player.column].hasLeftWall){
                    break;
                }
                else{
                    // The sound plays only once a move has actually started, not for a blocked
                    // direction.
                    mainActivity.mediaPlayer.start();
                    player = cells[player.row][player.column - 1];
                    ++moveCount;
                    movingRight=false;
                    movingUp=false;
                    movingDown=false;
                    movingLeft=true;
                    player.animRow = player.row;
                    // moveCount already includes this step, so animColumn points back at the cell
                    // the slide started from. For example, starting at column 5 and stopping after
                    // 3 steps at column 2 gives 2 + 3 = 5.
                    player.animColumn = player.column + moveCount;
                }

                // A corridor cell has two openings. If neither of them is straight ahead, the
                // wall-ahead check stops the slide at that corner.
                while (true) {
                    if (cells[player.row][player.column].hasLeftWall) {
                        break;
                    }else if(countWalls(cells[player.row][player.column]) > 2) {
                        break;
                    }
                    else {
                        player = cells[player.row][player.column - 1];
                        ++moveCount;
                        movingRight=false;
                        movingUp=false;
                        movingDown=false;
                        movingLeft=true;
                        player.animRow = player.row;
                        player.animColumn = player.column + moveCount;
                    }
                }

                // Only the cell the player stops on is read in onDraw, although the intermediate
                // cells also get anim values written to them.
                break;

            case 4: // right
                if (cells[player.row][player.column].hasRightWall){
                    break;
                }
                else{
                    mainActivity.mediaPlayer.start();
                    player = cells[player.row][player.column + 1];
                    movingRight=true;
                    movingUp=false;
                    movingDown=false;
                    movingLeft=false;
                    ++moveCount;
                    player.animRow = player.row;
                    // For a rightward slide, the start column is the final column minus moveCount.
                    player.animColumn = player.column - moveCount;
                }

                while (true) {
                    if (cells[player.row][player.column].hasRightWall) {
                        break;
                    }else if(countWalls(cells[player.row][player.column]) > 2) {
                        break;
                    }
                    else {
                        player = cells[player.row][player.column + 1];
                        movingRight=true;
                        movingUp=false;
                        movingDown=false;
                        movingLeft=false;
                        ++moveCount;
                        player.animRow = player.row;
                        player.animColumn = player.column - moveCount;
                    }
                }
                break;

            case 1: // up
                if (cells[player.row][player.column].hasTopWall){
                    break;
                }
                else{
                    mainActivity.mediaPlayer.start();
                    player = cells[player.row-1][player.column];
                    ++moveCount;
                    movingRight=false;
                    movingUp=true;
                    movingDown=false;
                    movingLeft=false;
                    // For an upward slide, the start row is the final row plus moveCount, so
                    // onDraw subtracts the offset from it.
                    player.animRow = player.row + moveCount;
                    player.animColumn = player.column;
                }

                while (true) {
                    if (cells[player.row][player.column].hasTopWall) {
                        break;
                    }else if(countWalls(cells[player.row][player.column]) > 2) {
                        break;
                    }
                    else {
                        player = cells[player.row-1][player.column];
                        ++moveCount;
                        movingRight=false;
                        movingUp=true;
                        movingDown=false;
                        movingLeft=false;
                        player.animRow = player.row + moveCount;
                        player.animColumn = player.column;
                    }
                }
                break;

            case 2: // down
                if (cells[player.row][player.column].hasBottomWall){
                    break;
                }
                else{
                    mainActivity.mediaPlayer.start();
                    player = cells[player.row+1][player.column];
                    ++moveCount;
                    movingRight=false;
                    movingUp=false;
                    movingDown=true;
                    movingLeft=false;
                    // For a downward slide, the start row is the final row minus moveCount, so
                    // onDraw adds the offset to it.
                    player.animRow = player.row - moveCount;
                    player.animColumn = player.column;

                }

                while (true) {
                    if (cells[player.row][player.column].hasBottomWall) {
                        break;
                    }else if(countWalls(cells[player.row][player.column]) > 2) {
                        break;
                    }
                    else {
                        player = cells[player.row+1][player.column];
                        movingRight=false;
                        movingUp=false;
                        movingDown=true;
                        movingLeft=false;
                        ++moveCount;
                        player.animRow = player.row - moveCount;
                        player.animColumn = player.column;
                    }
                }
                break;
        }
        // Redrawing here starts the frame chain in onDraw. A blocked move leaves moveCount at 0,
        // so that redraw ends at once.
        invalidate();
    }

    // Counts the open (wall-less) sides of a cell
    public final int countWalls(Cell cell) {
        // Returns 1 for a dead end, 2 for a corridor or corner, and 3 or 4 for a junction.
        int count = 0;
        if (!cell.hasBottomWall)
            ++count;
        if (!cell.hasTopWall)
            ++count;
        if (!cell.hasLeftWall)
            ++count;
        if (!cell.hasRightWall)
            ++count;
        return count;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw recomputes cellSize from getWidth and getHeight before it draws anything, which
        // replaces the value set here.
        cellSize = widthMeasureSpec < heightMeasureSpec ? widthMeasureSpec / 11 : heightMeasureSpec / 21 ; // Scale of generated Maze box
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags are consumed and ignored, so only the initial touch can start a move.
        if (event.getAction() == MotionEvent.ACTION_MOVE) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float clickX = event.getX();
            float clickY = event.getY();

            // The player's centre is turned into view coordinates by adding the same offsets that
            // onDraw translates by.
            float playerCenterX = offsetX + (player.column + 0.5f) * cellSize;
            float playerCenterY = offsetY + (player.row + 0.5f) * cellSize;
            float dx = clickX - playerCenterX;
            float dy = clickY - playerCenterY;
            float absDx = Math.abs(dx);
            float absDy = Math.abs(dy);

            // Taps are ignored while a slide is still animating.
            if (slideOffset != 0 || moveCount != 0)
                return true;

            // The dominant axis of the tap decides the direction. For example, dx = 120 and dy =
            // -40 moves right, and a tap that is exactly diagonal counts as vertical.
            if (absDx > absDy) {
                if (dx > 0) {
                    if (cells[player.row][player.column].hasRightWall)
                        return true;

                    movePlayer(4);
                }
                else {
                    if (cells[player.row][player.column].hasLeftWall)
                        return true;

                    movePlayer(3);
                }
            }
            else {
                if (dy > 0) {
                    if (cells[player.row][player.column].hasBottomWall)
                        return true;

                    movePlayer(2);
                }
                else {
                    if (cells[player.row][player.column].hasTopWall)
                        return true;

                    movePlayer(1);
                }
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

}
