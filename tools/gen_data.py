#!/usr/bin/env python3
"""Builds the opening-book assets from tools/openings.txt (python3, stdlib only).

Writes, under src/main/assets/data/:
  ntree.dat, ntree.dat.index                 read by app.billing.DataCache
  opdata/L.dat, L.dat.index, L_fts.db        read by App.loadDictionary / OpeningIndex
  opdata/L_depth.index, L_gc.index           read by IndexFactory (prefix = loaded language)
for L in en, fr, de. All ints are big-endian; strings are Java writeUTF.
The output is deterministic: all "random" numbers come from generators seeded by fixed strings.
"""
import os
import random
import re
import sqlite3
import struct
import unicodedata

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'src', 'main', 'assets', 'data')
LANGS = ('en', 'fr', 'de')
ROOT_GAMES = 1000000
QUIZ_PLIES, QUIZ_MIN_GAMES = range(5, 8), 3000  # quiz questions start at branching nodes of these plies
PROMO = {'Q': 2, 'B': 3, 'N': 4, 'R': 5}  # packed-move flags = the app's piece codes

# ---------------------------------------------------------------- board and SAN
# Squares are (x, y): x = file (0 = a), y = 0 for rank 8, as in the app's board.squares[x][y].
# Pieces are letters: upper case white, lower case black.

def sq(name):
    return ord(name[0]) - 97, 8 - int(name[1])


def start_position():
    b = {}
    for x, p in enumerate('RNBQKBNR'):
        b[(x, 7)], b[(x, 6)], b[(x, 1)], b[(x, 0)] = p, 'P', 'p', p.lower()
    return b, 'w', 'KQkq', None  # board, side to move, castling rights, en passant square


def reaches(b, f, t):
    """Whether the (non-pawn) piece on f attacks t, given the pieces in between."""
    p, dx, dy = b[f].upper(), t[0] - f[0], t[1] - f[1]
    if p == 'N':
        return {abs(dx), abs(dy)} == {1, 2}
    if p == 'K':
        return max(abs(dx), abs(dy)) == 1
    straight, diagonal = dx == 0 or dy == 0, abs(dx) == abs(dy)
    if (dx, dy) == (0, 0) or not ((p in 'RQ' and straight) or (p in 'BQ' and diagonal)):
        return False
    sx, sy = (dx > 0) - (dx < 0), (dy > 0) - (dy < 0)
    x, y = f[0] + sx, f[1] + sy
    while (x, y) != t:
        if (x, y) in b:
            return False
        x, y = x + sx, y + sy
    return True


def in_check(b, white):
    king = next(s for s, p in b.items() if p == ('K' if white else 'k'))
    for s, p in b.items():
        if p.isupper() == white:
            continue
        if p in 'Pp':
            if abs(s[0] - king[0]) == 1 and king[1] - s[1] == (-1 if p == 'P' else 1):
                return True
        elif reaches(b, s, king):
            return True
    return False


SAN = re.compile(r'^([NBRQK])?([a-h])?([1-8])?x?([a-h][1-8])(?:=([NBRQ]))?[+#]?$')


def play(pos, san):
    """Resolves a SAN move; returns (new position, from, to, promotion letter or None)."""
    b, side, castling, ep = pos
    white = side == 'w'
    home = 7 if white else 0
    rook_move = None
    promo = None
    if san.rstrip('+#') in ('O-O', 'O-O-O'):
        long = san.startswith('O-O-O')
        f, t = (4, home), (2 if long else 6, home)
        rook_move = ((0 if long else 7, home), (3 if long else 5, home))
    else:
        m = SAN.match(san)
        assert m, san
        piece, ffile, frank, target, promo = m.groups()
        t = sq(target)
        if piece is None:  # pawn
            step = -1 if white else 1
            if ffile:  # capture
                cands = [(ord(ffile) - 97, t[1] - step)]
            else:
                cands = [(t[0], t[1] - step)]
                if (t[0], t[1] - step) not in b:
                    cands = [(t[0], t[1] - 2 * step)]
            cands = [c for c in cands if b.get(c) == ('P' if white else 'p')]
        else:
            want = piece if white else piece.lower()
            cands = [s for s, p in b.items() if p == want and reaches(b, s, t)
                     and (not ffile or s[0] == ord(ffile) - 97)
                     and (not frank or s[1] == 8 - int(frank))]
        legal = []
        for c in cands:  # drop moves that leave the own king in check (pins)
            nb = dict(b)
            nb[t] = nb.pop(c)
            if not in_check(nb, white):
                legal.append(c)
        assert len(legal) == 1, (san, legal)
        f = legal[0]
    nb = dict(b)
    moving = nb.pop(f)
    if moving in 'Pp' and f[0] != t[0] and t not in nb:  # en passant
        nb.pop((t[0], f[1]))
    nb[t] = moving if not promo else (promo if white else promo.lower())
    if rook_move:
        nb[rook_move[1]] = nb.pop(rook_move[0])
    assert not in_check(nb, white), san
    for s, rights in (((4, 7), 'KQ'), ((7, 7), 'K'), ((0, 7), 'Q'),
                      ((4, 0), 'kq'), ((7, 0), 'k'), ((0, 0), 'q')):
        if s in (f, t):
            castling = ''.join(r for r in castling if r not in rights)
    new_ep = None
    if moving in 'Pp' and abs(t[1] - f[1]) == 2:
        # Only kept when an enemy pawn could take it, so transpositions still meet.
        enemy = 'p' if white else 'P'
        if any(nb.get((t[0] + d, t[1])) == enemy for d in (-1, 1)):
            new_ep = (t[0], (f[1] + t[1]) // 2)
    return (nb, 'b' if white else 'w', castling, new_ep), f, t, promo


def key(pos):
    b, side, castling, ep = pos
    rows = ''.join(b.get((x, y), '.') for y in range(8) for x in range(8))
    return '%s %s %s %s' % (rows, side, castling or '-', ep or '-')


def packed(f, t, promo):
    return (PROMO[promo] if promo else 0) << 12 | f[0] << 9 | f[1] << 6 | t[0] << 3 | t[1]

# ---------------------------------------------------------------- reading the list

def read_openings():
    ops = []
    for raw in open(os.path.join(HERE, 'openings.txt'), encoding='utf-8'):
        if not raw.strip() or raw.startswith('#'):
            continue
        cols = [c.strip() for c in raw.split('|')]
        lines = [cols[4].split()]
        if len(cols) > 5:
            lines += [alt.split() for alt in cols[5].split(';')]
        ops.append({'eco': cols[0], 'names': dict(zip(LANGS, cols[1:4])), 'lines': lines})
    return ops

# ---------------------------------------------------------------- tree

def build_tree(ops):
    start = start_position()
    root = key(start)
    nodes = {root: {'children': {}, 'parents': [], 'ply': 0, 'op': 0}}
    for oid, op in enumerate(ops, 1):
        ends = set()
        for line in op['lines']:
            pos, k = start, root
            for ply, san in enumerate(line, 1):
                pos, f, t, promo = play(pos, san)
                nk = key(pos)
                if nk not in nodes:
                    nodes[nk] = {'children': {}, 'parents': [], 'ply': ply, 'op': 0}
                if san not in nodes[k]['children']:
                    nodes[k]['children'][san] = (nk, packed(f, t, promo))
                    nodes[nk]['parents'].append(k)
                k = nk
            ends.add(k)
        assert len(ends) == 1, 'move orders of %s do not transpose' % op['names']['en']
        end = ends.pop()
        assert nodes[end]['op'] == 0, 'two openings end on one position: %s' % op['names']['en']
        nodes[end]['op'] = oid
        op['depth'] = len(op['lines'][0])
        op['key'] = end
    return root, nodes


def postorder(root, nodes):
    seen, order = set(), []

    def visit(k):
        seen.add(k)
        for ck, _ in nodes[k]['children'].values():
            if ck not in seen:
                visit(ck)
        order.append(k)
    visit(root)
    return order  # children before parents; reversed it is a topological order


def add_stats(root, nodes):
    order = postorder(root, nodes)
    # Popularity of a move: how many named openings lie behind it, with some seeded noise.
    behind = {}
    for k in order:
        s = {nodes[k]['op']} - {0}
        for ck, _ in nodes[k]['children'].values():
            s |= behind[ck]
        behind[k] = s
    flow = {k: 0.0 for k in nodes}
    flow[root] = float(ROOT_GAMES)
    for k in reversed(order):
        n = nodes[k]
        if not n['children']:
            continue
        rng = random.Random('flow ' + k)
        keep = max(0.6, 0.97 - 0.02 * n['ply']) * rng.uniform(0.92, 1.0)
        weights = {san: len(behind[ck]) ** 0.5 * rng.uniform(0.7, 1.3)
                   for san, (ck, _) in sorted(n['children'].items())}
        total = sum(weights.values())
        for san, (ck, _) in n['children'].items():
            flow[ck] += flow[k] * keep * weights[san] / total
    # Each move leans a little to one side and passes the lean on to its line, so sibling moves score apart.
    lean = {root: 0.0}
    for k in reversed(order):
        for san, (ck, _) in sorted(nodes[k]['children'].items()):
            if ck not in lean:
                lean[ck] = max(-0.08, min(0.08, lean[k] + random.Random('lean ' + ck).uniform(-0.05, 0.05)))
    # Integer totals, then make every parent hold at least the sum of its children
    # (a transposed child counts in each of its parents), and split white/black/draws
    # so that each parent's results are its children's plus its own extra games.
    for k in order:
        n = nodes[k]
        kids = [nodes[ck] for ck, _ in n['children'].values()]
        games = max(int(round(flow[k])), sum(c['games'] for c in kids))
        if len(kids) >= 2 and n['ply'] in QUIZ_PLIES:
            games = max(games, QUIZ_MIN_GAMES)
        extra = games - sum(c['games'] for c in kids)
        rng = random.Random('score ' + k)
        w = int(extra * (rng.uniform(0.33, 0.42) + lean[k]))
        bl = int(extra * (rng.uniform(0.26, 0.34) - lean[k]))
        n['white'] = w + sum(c['white'] for c in kids)
        n['black'] = bl + sum(c['black'] for c in kids)
        n['draws'] = extra - w - bl + sum(c['draws'] for c in kids)
        n['games'] = games


def number_nodes(root, nodes):
    """Breadth-first ids, root = 0, children by games (most played first)."""
    ids, queue = {root: 0}, [root]
    for k in queue:
        kids = sorted(nodes[k]['children'].items(), key=lambda kv: (-nodes[kv[1][0]]['games'], kv[0]))
        nodes[k]['kids'] = [(ck, mv) for _, (ck, mv) in kids]
        for ck, _ in nodes[k]['kids']:
            if ck not in ids:
                ids[ck] = len(queue)
                queue.append(ck)
    for k in queue:  # unnamed positions inherit the opening of their first (lowest id) parent
        n = nodes[k]
        n['links'] = sorted(ids[p] for p in n['parents'])
        n['rank'] = n['op'] or (nodes[queue[n['links'][0]]]['rank'] if n['links'] else 0)
    return ids, queue

# ---------------------------------------------------------------- writing

def utf(s):
    """Java DataOutputStream.writeUTF: u16 length + modified UTF-8."""
    out = bytearray()
    b = s.encode('utf-16-be')
    for u in (b[i] << 8 | b[i + 1] for i in range(0, len(b), 2)):
        if 1 <= u <= 0x7f:
            out.append(u)
        elif u <= 0x7ff:
            out += bytes((0xc0 | u >> 6, 0x80 | u & 0x3f))
        else:
            out += bytes((0xe0 | u >> 12, 0x80 | u >> 6 & 0x3f, 0x80 | u & 0x3f))
    assert len(out) < 65536
    return struct.pack('>H', len(out)) + bytes(out)


def write_records(path, records):
    """records: list of bytes; writes path and path.index (i32 N + N x i32 offsets)."""
    offsets, pos = [], 0
    with open(path, 'wb') as f:
        for r in records:
            offsets.append(pos)
            f.write(r)
            pos += len(r)
    with open(path + '.index', 'wb') as f:
        f.write(struct.pack('>i%di' % len(offsets), len(offsets), *offsets))


def write_sorted_index(path, fmt, rows):
    rows = sorted(rows)
    with open(path, 'wb') as f:
        f.write(struct.pack('>i', len(rows)))
        for r in rows:
            f.write(struct.pack(fmt, *r))


def fold(s):
    s = unicodedata.normalize('NFKD', s.replace('ß', 'ss'))
    return ''.join(c for c in s if not unicodedata.combining(c))


def write_fts(path, ops, lang):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('CREATE VIRTUAL TABLE Openings_fts USING fts4(ftsname)')
    for oid, op in enumerate(ops, 1):
        name = op['names'][lang]
        text = ' '.join(dict.fromkeys([name, fold(name), op['eco']]))  # accent-free copy for search
        db.execute('INSERT INTO Openings_fts(docid, ftsname) VALUES (?, ?)', (oid, text))
    db.commit()
    db.execute('VACUUM')
    db.close()


def main():
    ops = read_openings()
    root, nodes = build_tree(ops)
    add_stats(root, nodes)
    ids, order = number_nodes(root, nodes)
    os.makedirs(os.path.join(OUT, 'opdata'), exist_ok=True)

    records = []
    for k in order:
        n = nodes[k]
        assert len(n['kids']) < 128 and len(n['links']) < 128  # both counts are signed bytes
        eco = ops[n['rank'] - 1]['eco'] if n['rank'] else ''
        r = utf(eco) + struct.pack('>hiiib', n['rank'], n['black'], n['white'], n['draws'], len(n['kids']))
        r += b''.join(struct.pack('>ih', ids[ck], mv) for ck, mv in n['kids'])
        r += struct.pack('>b%di' % len(n['links']), len(n['links']), *n['links'])
        records.append(r)
    write_records(os.path.join(OUT, 'ntree.dat'), records)

    for lang in LANGS:
        base = os.path.join(OUT, 'opdata', lang)
        write_records(base + '.dat', [
            utf(op['names'][lang]) + struct.pack('>b', len(op['lines']))
            + b''.join(struct.pack('>i', ids[op['key']]) + utf(' '.join(line)) for line in op['lines'])
            for op in ops])
        write_sorted_index(base + '_depth.index', '>bi', [(op['depth'], i) for i, op in enumerate(ops, 1)])
        write_sorted_index(base + '_gc.index', '>ii', [(nodes[op['key']]['games'], i) for i, op in enumerate(ops, 1)])
        write_fts(base + '_fts.db', ops, lang)

    links = sum(len(nodes[k]['links']) > 1 for k in order)
    print('%d openings, %d nodes (%d reached by transposition), max depth %d, root %d games'
          % (len(ops), len(order), links, max(op['depth'] for op in ops), nodes[root]['games']))
    print('wrote', os.path.normpath(OUT))


if __name__ == '__main__':
    main()
