#!/usr/bin/python3
"""Makes the game's asset files under src/main/assets (run from the project root).

Pictures are plain placeholders: each holds one solid shape (rectangle, rounded box, disc, ring, triangle or
bar) in a colour of its own, a button with a word on it, digit and letter strips with their glyphs, in
DejaVu Sans Bold. Sprite (spx), effect (eff) and map files are written in the binary forms that SpxCtrl,
EffCtrl and MapCtrl read (big-endian ints), holding every action, status and level that the game selects.
Needs Debian's python3-pil and fonts-dejavu-core.
"""
import io
import os
import struct

from PIL import Image, ImageDraw, ImageFont

OUT = "src/main/assets"
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"
WHITE, DARK = (255, 255, 255), (20, 20, 30)


def shape(w, h, kind, fill, word="", ink=WHITE, size=14, box=None):
    """A w x h picture, transparent but for one solid shape of colour fill inside box (the whole picture
    by default), with word centred on the box."""
    im = Image.new("RGBA", (w, h))
    d = ImageDraw.Draw(im)
    x0, y0, x1, y1 = box or (0, 0, w - 1, h - 1)
    if kind == "rect":
        d.rectangle((x0, y0, x1, y1), fill=fill)
    elif kind == "round":
        d.rounded_rectangle((x0, y0, x1, y1), radius=min(x1 - x0, y1 - y0) // 5, fill=fill)
    elif kind == "disc":
        d.ellipse((x0, y0, x1, y1), fill=fill)
    elif kind == "ring":
        d.ellipse((x0, y0, x1, y1), outline=fill, width=max(4, (x1 - x0) // 7))
    elif kind == "up":
        d.polygon(((x0 + x1) / 2, y0, x1, y1, x0, y1), fill=fill)
    elif kind == "right":
        d.polygon((x0, y0, x1, (y0 + y1) / 2, x0, y1), fill=fill)
    elif kind == "down":
        d.polygon((x0, y0, x1, y0, (x0 + x1) / 2, y1), fill=fill)
    if word:
        d.multiline_text(((x0 + x1 + 1) / 2, (y0 + y1 + 1) / 2), word, fill=ink,
                         font=ImageFont.truetype(FONT, size), anchor="mm", align="center", spacing=2)
    return im


def strip(frames, across=False):
    """Frames of one size side by side (across) or one under the other, as paintImageX_FH/_FV cut them."""
    w, h = frames[0].size
    im = Image.new("RGBA", (w * len(frames), h) if across else (w, h * len(frames)))
    for i, f in enumerate(frames):
        im.paste(f, (w * i, 0) if across else (0, h * i))
    return im


def glyphs(text, w, h, ink, size):
    """One frame per character: digit strips (paintNumberX) and the result screens' letters."""
    return strip([shape(w, h, None, None, ch, ink, size) for ch in text], across=True)


def png(im):
    buf = io.BytesIO()
    im.save(buf, "PNG", optimize=True)
    return buf.getvalue()


def ints(*values):
    return struct.pack(">%di" % len(values), *values)


def write(path, data):
    path = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def pictures_file(pictures):
    """ispx.jpg / ieff.jpg / imap.jpg: pictures, then the table {picture, transform}, one row per picture."""
    data = ints(len(pictures))
    for im in pictures:
        p = png(im)
        data += ints(len(p)) + p
    data += ints(len(pictures))
    for i in range(len(pictures)):
        data += ints(i, 0)
    return data


def frames_file(statuses, used):
    """ispxK.jpg / ieffK.jpg: statuses of frames of (row, dx, dy) triples, then the pictures used."""
    data = ints(len(statuses))
    for frames in statuses:
        data += ints(len(frames))
        for frame in frames:
            data += ints(len(frame), *frame)
    return data + ints(len(used), *used)


# pic/N.png: sizes that the code relies on (strips: frames one under the other, digits and letters across)
ITEMS = [((200, 200, 210), "PIN"), ((110, 130, 50), "TANK"), ((90, 160, 220), "PLANE"), ((230, 200, 60), "CLOCK"),
         ((0, 170, 150), "GUARD"), ((200, 80, 200), "SCAN"), ((240, 120, 40), "RANGE")]  # StrData.shopObj
MEN = [(255, 220, 0), (0, 200, 230), (255, 110, 180), (235, 235, 235), (220, 40, 40), (150, 30, 160),
       (120, 200, 90), (250, 150, 60)]
PANEL, QUESTION = (30, 40, 80), (60, 80, 140)
PICS = {
    0: shape(200, 100, "round", (230, 180, 40)),  # logo
    1: shape(800, 480, "rect", (18, 28, 60)),  # menu background, under the title and button words
    2: shape(200, 80, "round", (40, 100, 190)),  # menu button, its word drawn by GameMenuCanvas
    # play: top bar, pause button, plates under the kill, life and coin numbers, shop button
    25: shape(681, 110, "rect", (32, 44, 84), box=(0, 0, 680, 55)),
    26: shape(64, 48, "round", (235, 130, 30), "PAUSE", DARK, 12),
    27: shape(200, 46, "round", (100, 50, 120)),
    28: shape(150, 46, "round", (150, 40, 50)),
    29: shape(200, 46, "round", (140, 100, 20)),
    30: glyphs("0123456789", 20, 24, WHITE, 20),
    31: shape(16, 24, None, None, "/", WHITE, 20),
    32: shape(60, 60, "disc", MEN[1]),
    33: shape(119, 110, "round", (40, 150, 70), "SHOP", WHITE, 18, box=(0, 0, 118, 59)),
    34: strip([shape(60, 60, "round", c, w, DARK, 12) for c, w in ITEMS]),  # stored items in the bottom bar
    # bubble burst: arms (turned by the code) and centre, four frames each; marker over a block with a prop
    6: strip([shape(60, 60, "rect", (255, 60 + 25 * i, 0), box=(0, 15, 59, 44)) for i in range(4)]),
    89: strip([shape(60, 60, "disc", (240, 40, 40 + 20 * i)) for i in range(4)]),
    18: strip([shape(40, 40, "down", c, box=(8, 8, 31, 31)) for c in ((255, 255, 0), (255, 150, 0))]),
    # joystick mode: arrows (pressed in frame 1), fire button, characters, ability pips and their slots
    35: strip([shape(40, 40, "up", c, box=(4, 6, 35, 33)) for c in ((150, 150, 160), (255, 230, 60))]),
    102: shape(100, 100, "disc", (220, 50, 40), "FIRE", WHITE, 18),
    56: strip([shape(80, 80, "disc", c) for c in MEN]),
    103: shape(35, 37, "disc", (255, 210, 40)),
    104: shape(40, 40, "disc", (90, 90, 100)),
    # pause: side panels and buttons, sound on (frame 0) and off (frame 1)
    40: shape(240, 480, "rect", (40, 56, 100)),
    39: shape(161, 480, "rect", (56, 40, 100)),
    41: shape(122, 122, "disc", (50, 170, 80), "PLAY", WHITE, 22),
    42: shape(103, 103, "disc", (230, 130, 30), "RETRY", DARK, 18),
    43: shape(99, 99, "disc", (200, 50, 50), "EXIT", WHITE, 18),
    4: shape(76, 76, "disc", (40, 150, 220), "HELP", WHITE, 15),
    7: strip([shape(76, 76, "disc", (40, 170, 120), "SOUND\nON", WHITE, 12),
              shape(76, 76, "disc", (110, 110, 120), "SOUND\nOFF", WHITE, 12)]),
    # shop: panel, items, price plate and digits, page arrows (mirrored for left), close, coin shop button
    44: shape(700, 400, "round", (36, 70, 110)),
    45: strip([shape(80, 80, "round", c, w, DARK, 15) for c, w in ITEMS]),
    46: shape(140, 30, "round", (80, 55, 20)),
    47: glyphs("0123456789", 20, 24, (255, 220, 80), 20),
    80: shape(60, 60, "right", (255, 230, 80), box=(10, 5, 50, 55)),
    24: shape(140, 75, "round", (200, 60, 60), "CLOSE", WHITE, 18),
    666: shape(300, 60, "round", (230, 170, 30), "BUY COINS", DARK, 22),
    667: shape(300, 60, "round", (120, 60, 160), "COIN SHOP", WHITE, 22),
    # dialogs: frame, yes, no, the exit and buy questions, the settings panel and its ticks
    57: shape(452, 300, "round", PANEL),
    58: shape(150, 90, "round", (50, 160, 80), "YES", WHITE, 24),
    59: shape(150, 90, "round", (200, 60, 60), "NO", WHITE, 24),
    60: shape(300, 60, "round", QUESTION, "QUIT TO MENU?", WHITE, 20),
    91: shape(160, 40, "round", QUESTION, "BUY?", WHITE, 20),
    62: shape(300, 60, "round", QUESTION),
    96: shape(300, 120, "round", QUESTION),
    97: shape(30, 30, "disc", (80, 220, 80)),
    # help: frame, title, two pages, the '/' between the page numbers
    48: shape(722, 404, "round", (28, 48, 88)),
    84: shape(200, 50, "round", (230, 170, 30), "HELP", DARK, 24),
    85: shape(567, 280, "rect", (60, 110, 160)),
    86: shape(567, 280, "rect", (70, 140, 100)),
    87: shape(40, 30, None, None, "/", WHITE, 20),
    65: glyphs("0123456789", 20, 24, WHITE, 20),
    # won, lost and all won: panel (its menu button at 487,418), numbers, the title's plate or underline
    # and letters, the next button
    63: Image.alpha_composite(shape(483, 483, "round", (40, 40, 90)),
                              shape(483, 483, None, None, "MENU", WHITE, 22, box=(250, 371, 408, 471))),
    70: glyphs("0123456789", 20, 24, (255, 180, 80), 20),
    77: glyphs("0123456789", 20, 24, (120, 230, 255), 20),
    78: shape(200, 44, "round", (90, 60, 30)),
    72: shape(200, 44, "rect", (200, 60, 60), box=(0, 38, 199, 43)),
    73: glyphs("YOU WIN!", 22, 30, (255, 210, 60), 22),
    79: glyphs("YOU LOSE", 22, 30, (255, 120, 120), 22),
    94: glyphs("ALL WON!", 22, 30, (120, 230, 255), 22),
    74: shape(120, 80, "round", (50, 160, 80), "NEXT", WHITE, 22),
    # masks over the whole screen: clear
    38: shape(800, 480, None, None),
    101: shape(60, 60, None, None),
    # loaded, not drawn
    68: shape(60, 60, "disc", (180, 120, 200)),
    95: shape(60, 60, "round", (120, 200, 180)),
}
PACKS = [(200, 150, 40), (210, 120, 40), (190, 90, 60), (160, 90, 140), (100, 110, 190), (60, 150, 170)]
for i, (c, coins) in enumerate(zip(PACKS, (4000, 10000, 25000, 55000, 100000, 200000))):  # gold_pay_ok
    PICS[601 + i] = shape(100, 200, "round", c, "%d\nCOINS" % coins, WHITE, 16)

for n, im in PICS.items():
    write("pic/%d.png" % n, png(im))

# spx: one picture per sprite 0..5 (players 0-3, monsters 4-5); 8 actions = direction + 4 * (0 stand, 1 walk)
write("spx/ispx.jpg", pictures_file([shape(50, 60, "round" if k < 4 else "disc", MEN[k]) for k in range(6)]))
for k in range(6):
    write("spx/ispx%d.jpg" % k, frames_file([[[k, 0, -30], [k, 0, -32]]] * 8, [k]))

# eff: one picture per effect 0..12, every status three frames
EFF_STATUSES = {1: 2, 9: 8, 10: 8}  # trapped/burst; tank and plane: 4 directions + 4 moving
# 0 bubble, 1 trapped, 2..8 props (speed, range, reversed, bubbles, protection, slow, coin), 9 tank, 10 plane,
# 11 shield (a ring: the player shows through), 12 the marker over the player
PROP = (12, 12, 47, 47)
write("eff/ieff.jpg", pictures_file([
    shape(60, 60, "disc", (60, 120, 255), box=(8, 8, 51, 51)), shape(60, 60, "disc", (150, 220, 255)),
    shape(60, 60, "round", (60, 200, 60), box=PROP), shape(60, 60, "round", (255, 150, 0), box=PROP),
    shape(60, 60, "round", (160, 60, 220), box=PROP), shape(60, 60, "round", (230, 230, 120), box=PROP),
    shape(60, 60, "round", (0, 180, 160), box=PROP), shape(60, 60, "round", (140, 100, 60), box=PROP),
    shape(60, 60, "disc", (255, 200, 0), box=PROP), shape(70, 70, "round", ITEMS[1][0]),
    shape(70, 70, "up", ITEMS[2][0]), shape(60, 60, "ring", (0, 255, 200)),
    shape(60, 60, "down", (255, 60, 60), box=(20, 22, 39, 37))]))
for k in range(13):
    write("eff/ieff%d.jpg" % k, frames_file([[[k, 0, 0]] * 3] * EFF_STATUSES.get(k, 1), [k]))

# map: pictures 0 floor, 1 wall, 2 block, 3 box; '#' wall, 'b' block, 'B' the level's box, '.' floor
LAYOUT = ["############",
          "#..b.bb.b..#",
          "#.#b#..#b#.#",
          "#b...B...b.#",
          "#.#.#..#.#.#",
          "#b..b..b.b.#",
          "#.#b#..#b#.#",
          "#..b.bb.b..#",
          "############"]
BOX_INDEX = [6, 6, 6, 4, 13, 12, 10, 9, 6, 10, 10, 11, 11, 12, 12]  # GameData.boxIndex
UNIT = 60
write("map/imap.jpg", pictures_file([shape(60, 60, "rect", (44, 44, 52)),
                                     shape(60, 60, "round", (95, 105, 125), box=(1, 1, 58, 58)),
                                     shape(60, 65, "round", (190, 110, 50), box=(2, 2, 57, 62)),
                                     shape(60, 60, "round", (150, 70, 170), box=(2, 2, 57, 57))]))
for level, box in enumerate(BOX_INDEX):
    data = ints(2, 0, 1)  # mapA: floor, wall
    data += ints(0)  # mapB: none
    # mapC: block entries 0..13, status 0 standing, status 1 breaking (three frames)
    data += ints(14)
    for c in range(14):
        row = 3 if c in BOX_INDEX else 2
        data += ints(2, 1, 3, row, 0, 0, 3, *([3, row, 0, 0] * 3))
    data += ints(len(LAYOUT))  # mapD: (A+1) | (B+1) << 8 | (C+1) << 16
    for line in LAYOUT:
        data += ints(len(line), *[(2 if ch == "#" else 1) | ({"b": 1, "B": box + 1}.get(ch, 0) << 16)
                                  for ch in line])
    data += ints(1, len(LAYOUT))  # mapE[0][h][w] = {x, y, w, h, blocks}
    for h, line in enumerate(LAYOUT):
        data += ints(len(line))
        for w, ch in enumerate(line):
            data += ints(5, w * UNIT, h * UNIT, UNIT, UNIT, 1 if ch == "#" else 0)
    data += ints(4, 0, 1, 2, 3)  # usedImage
    write("map/imap%d.jpg" % level, data)
