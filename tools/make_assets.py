#!/usr/bin/env python3
"""Makes the game's asset files under src/main/assets (run from the project root).

Pictures are blank placeholders: transparent PNGs with a one-pixel outline. Sprite (spx),
effect (eff) and map files are written in the binary forms that SpxCtrl, EffCtrl and MapCtrl read
(big-endian ints), holding every action, status and level that the game selects.
"""
import os
import struct
import zlib

OUT = "src/main/assets"


def png(w, h, rgba):
    """A transparent w x h PNG with a one-pixel outline of colour rgba."""
    line = bytes(rgba) * w
    edge = bytes(rgba) + bytes(4) * (w - 2) + bytes(rgba) if w > 1 else line
    raw = b"".join(b"\0" + (line if y in (0, h - 1) else edge) for y in range(h))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def ints(*values):
    return struct.pack(">%di" % len(values), *values)


def write(path, data):
    path = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def pictures_file(sizes, colours):
    """ispx.jpg / ieff.jpg / imap.jpg: pictures, then the table {picture, transform}, one row per picture."""
    data = ints(len(sizes))
    for (w, h), rgba in zip(sizes, colours):
        p = png(w, h, rgba)
        data += ints(len(p)) + p
    data += ints(len(sizes))
    for i in range(len(sizes)):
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


# pic/N.png: sizes that the code relies on; 60 x 60 for the rest
DIGITS = (200, 24)  # paintNumberX: ten digits
PIC_SIZES = {
    0: (200, 100), 1: (800, 480), 2: (200, 80),  # logo, menu background, menu button
    6: (60, 240), 89: (60, 240),  # burst strips, NPC_0.ppFrameo = 4
    7: (60, 120), 18: (40, 80), 35: (40, 80),  # two-frame strips
    34: (60, 420), 45: (80, 560),  # shop items, 7 frames
    56: (80, 640),  # characters, 8 frames
    73: (176, 30), 79: (176, 30), 94: (176, 30),  # 8 frames across
    30: DIGITS, 47: DIGITS, 65: DIGITS, 70: DIGITS, 77: DIGITS,
    85: (567, 280), 86: (567, 280),  # help pages: ShareCtrl pages them over 567 pixels
    103: (35, 37),  # GameCanvas.width103, height103
    25: (681, 110), 33: (119, 110), 38: (800, 480), 39: (161, 480), 40: (240, 480),
    44: (700, 400), 48: (722, 404), 63: (483, 483), 84: (200, 50),
    666: (300, 60), 667: (300, 60),
}
PIC_SIZES.update({n: (100, 200) for n in range(601, 607)})
PIC_NUMBERS = [0, 1, 2, 4, 6, 7, 18, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 38, 39, 40, 41, 42, 43,
               44, 45, 46, 47, 48, 56, 57, 58, 59, 60, 62, 63, 65, 68, 70, 72, 73, 74, 77, 78, 79, 80, 84, 85,
               86, 87, 89, 91, 94, 95, 96, 97, 101, 102, 103, 104, 601, 602, 603, 604, 605, 606, 666, 667]

for n in PIC_NUMBERS:
    w, h = PIC_SIZES.get(n, (60, 60))
    write("pic/%d.png" % n, png(w, h, (255, 255, 255, 255)))

# spx: one picture per sprite 0..5 (players 0-3, monsters 4-5); 8 actions = direction + 4 * (0 stand, 1 walk)
write("spx/ispx.jpg", pictures_file([(50, 60)] * 6, [(255, 220, 0, 255)] * 4 + [(255, 0, 0, 255)] * 2))
for k in range(6):
    write("spx/ispx%d.jpg" % k, frames_file([[[k, 0, -30], [k, 0, -32]]] * 8, [k]))

# eff: one picture per effect 0..12, every status three frames
EFF_STATUSES = {1: 2, 9: 8, 10: 8}  # trapped/burst; tank and plane: 4 directions + 4 moving
write("eff/ieff.jpg", pictures_file([(70, 70) if k in (9, 10) else (60, 60) for k in range(13)], [(0, 220, 255, 255)] * 13))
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
write("map/imap.jpg", pictures_file([(60, 60), (60, 60), (60, 65), (60, 60)],
                                    [(50, 50, 50, 255), (0, 255, 120, 255), (255, 140, 0, 255), (255, 0, 255, 255)]))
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
